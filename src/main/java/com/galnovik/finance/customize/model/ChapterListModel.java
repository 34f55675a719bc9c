/*
 * Loads the chapter list for a course and type from the server and reports the outcome to the
 * presenter. getChapterList shows the loading view, then posts the user id, token, course id and
 * type to "TabUserDefinedChapterList". Both callbacks close the loading view first, before they
 * deliver the data or show a placeholder.
 */
package com.galnovik.finance.customize.model;

import com.galnovik.finance.customize.presenter.ChapterListPresenter;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;

import java.util.HashMap;

public class ChapterListModel extends BaseModel<ChapterListPresenter> {
    public ChapterListModel(ChapterListPresenter chapterListPresenter) {
        super(chapterListPresenter);
    }

    /*获取章节列表数据*/
    public void getChapterList(int type, String courseId) {
        mPresenter.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("token", UserUtils.getUserToken());
        map.put("course_id", courseId);
        // The int type is sent as its decimal string, so 2 becomes "2".
        map.put("type_id", String.valueOf(type));
        HttpManager.doPost(ChapterListBean.class, "TabUserDefinedChapterList", map, new ICallBackData<ChapterListBean>() {
            @Override
            public void onSuccess(ChapterListBean data) {
                mPresenter.dissmiss();
                // A null response, a null result list or an empty one all end in the no-data
                // placeholder instead of reaching resultChapterList.
                if (VerificationUtil.noEmpty(data) && data.getResult() != null && data.getResult().size() != 0) {
                    mPresenter.resultChapterList(data);
                } else {
                    mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL, "暂无数据");
                }
            }

            @Override
            public void onError(String e) {
                mPresenter.dissmiss();
                ShowToast.showToast(e);
                // The error text appears twice, once as a toast and once as the placeholder
                // message.
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL, e);
            }
        });
    }
}

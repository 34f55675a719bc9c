/*
 * Requests the data for the INTELLIGENT_LEARNING address for the current user and course, then
 * hands it to the presenter. getIntelligentData builds the post parameters from UserUtils and
 * sends them through HttpManager. On success it passes the parsed IntelligentBean to mPresenter;
 * on error it closes the shared dialog and shows the message as a toast.
 */
package com.galnovik.finance.intelligent.model;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.http.InterfaceAddress;
import com.galnovik.finance.intelligent.presenter.IntelligentPresenter;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

public class IntelligentModel extends BaseModel<IntelligentPresenter> {

    public IntelligentModel(IntelligentPresenter mIntelligentPresenter) {
        super(mIntelligentPresenter);
    }

    public void getIntelligentData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("token", UserUtils.getUserToken());
        map.put("course_id", UserUtils.getCurrentCourseId());
        HttpManager.doPost(IntelligentBean.class, InterfaceAddress.INTELLIGENT_LEARNING, map, new ICallBackData<IntelligentBean>() {
            @Override
            public void onSuccess(IntelligentBean db) {
                mPresenter.resultIntelligentData(db);
            }

            @Override
            public void onError(String info) {
                // The presenter is not told of the failure, so this dismissal is what clears any
                // dialog shown through ShowDialogUtils.
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(info);
            }
        });
    }
}

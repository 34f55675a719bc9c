/*
 * Records one question against weak-point reinforcement by posting the user, course, token and the
 * current quest_id from the GetAllTheQuestions singleton. The presenter is told to move on only
 * once the server accepts it.
 */
package com.galnovik.finance.answer.model;

import com.galnovik.finance.answer.presenter.BaseAnswerPresenter;
import com.galnovik.finance.answer.utils.GetAllTheQuestions;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;
import java.util.Map;

public class RecordTabIntelligentLearnModel extends BaseModel<BaseAnswerPresenter> {

    public RecordTabIntelligentLearnModel(BaseAnswerPresenter presenter) {
        super(presenter);
    }

    /**
     * 记录智能学习弱项强化
     */
    public void getRecordTabIntelligentLearn() {
        mPresenter.showLoding();
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        // Only the current question id is sent, not the answer data, and the shared store is left
        // untouched in both callbacks.
        map.put("quest_id", GetAllTheQuestions.getInstance().getQuest_id());
        map.put("token", UserUtils.getUserToken());
        HttpManager.doPost(ResponseBean.class, "RecordTabIntelligentLearnWeakReinforcement", map, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                mPresenter.dissmiss();
                // rxqhNext is reached only on success, while the error path shows the message and
                // hides loading without calling it.
                mPresenter.rxqhNext();
            }

            @Override
            public void onError(String responseBean) {
                ShowToast.showToast(responseBean);
                mPresenter.dissmiss();
            }
        });

    }

}

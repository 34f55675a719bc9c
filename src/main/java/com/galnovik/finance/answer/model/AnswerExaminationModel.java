/*
 * Fetches the question set for one of three exam modes by posting the current user, course, paper
 * and token to a named endpoint. Each fragment is built from one returned question and handed to
 * the presenter. On success each method passes the parsed bean to sortOutFr and saves its exam id
 * through UserUtils. On error each dismisses loading, toasts the message and shows it as the
 * placeholder.
 */
package com.galnovik.finance.answer.model;

import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.answer.presenter.BaseAnswerPresenter;
import com.galnovik.finance.answer.ui.AnswerFragment;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 智能学习
 * 自定义模考
 * 冲刺密卷
 */
public class AnswerExaminationModel extends BaseModel<BaseAnswerPresenter>{

    /**
     * sortOutFr appends to this list and never clears it, so a second successful load on the same
     * instance hands the presenter the earlier fragments followed by the new ones.
     */
    ArrayList<AnswerFragment> fragments = new ArrayList<>();

    public AnswerExaminationModel(BaseAnswerPresenter mPresenter) {
        super(mPresenter);
    }

    //智能学习（每日微练习，每周考试，每月考试）
    public void getTabIntelligentLearnDaysMonths() {
        // All values are read from UserUtils at call time, so the course and paper must be stored
        // there before this method is called.
        Map<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",UserUtils.getUserUid());
        hashMap.put("course_id", UserUtils.getCurrentCourseId());
        hashMap.put("paper_id", UserUtils.getPaperId());
        hashMap.put("token",UserUtils.getUserToken());
        mPresenter.showLoding();
        HttpManager.doPost(AnswerMutiBean.class, "TabIntelligentLearnDaysMonths", hashMap, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean result) {
                // Of the three modes, only this one saves the test name, and it does so before
                // sortOutFr runs.
                UserUtils.savetestName(result.getTest_name());
                sortOutFr(result);
                // The exam id is saved only after sortOutFr has already reported the fragments and
                // started the timer.
                UserUtils.saveExamId(result.getExam_id());


            }

            @Override
            public void onError(String msg) {
                // Loading is dismissed first, then the error text is both toasted and shown as the
                // empty-state placeholder.
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,msg);
            }
        });
    }

    //自定义模考
    public void getTabUserDefinedTestPaper() {
        Map<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",UserUtils.getUserUid());
        hashMap.put("course_id", UserUtils.getCurrentCourseId());
        hashMap.put("paper_id", UserUtils.getPaperId());
        hashMap.put("token",UserUtils.getUserToken());
        mPresenter.showLoding();
        HttpManager.doPost(AnswerMutiBean.class, "TabUserDefinedTestPaper", hashMap, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean result) {
                sortOutFr(result);
                UserUtils.saveExamId(result.getExam_id());
            }

            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,msg);
            }
        });
    }

    //冲刺密卷
    public void getSpurtTest() {
        Map<String,String> hashMap = new HashMap<>();
        hashMap.put("user_id",UserUtils.getUserUid());
        hashMap.put("course_id", UserUtils.getCurrentCourseId());
        hashMap.put("paper_id", UserUtils.getPaperId());
        hashMap.put("token",UserUtils.getUserToken());
        mPresenter.showLoding();
        HttpManager.doPost(AnswerMutiBean.class, "NewDaysMonthsSprintPaper", hashMap, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean result) {
                sortOutFr(result);
                UserUtils.saveExamId(result.getExam_id());
            }

            @Override
            public void onError(String msg) {
                mPresenter.dissmiss();
                ShowToast.showToast(msg);
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,msg);
            }
        });
    }

    /**
     * With a non-empty question list, for example 3 questions, it appends 3 fragments, dismisses
     * loading, then passes the list, the server's total count and a timer start to the presenter
     * in that order. A null bean, a null list or an empty list instead dismisses loading and shows
     * the empty-exercise placeholder, with no timer.
     */
    public void sortOutFr(AnswerMutiBean result){
        if (VerificationUtil.noEmpty(result)){
            if (VerificationUtil.noEmpty(result.getResult())&&result.getResult().size()>0){
                for (int i = 0; i < result.getResult().size(); i++) {
                    // Fragments keep the order in which the server returned the questions.
                    fragments.add(AnswerFragment.newInstance(result.getResult().get(i)));
                }
                mPresenter.dissmiss();
                mPresenter.resultData(fragments);
                mPresenter.resultTotleCount(result.getTotal_count());
                mPresenter.showTimer();
            }else {
                mPresenter.dissmiss();
                mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,"习题为空");
            }
        }else {
            mPresenter.dissmiss();
            mPresenter.showBaffle(ShowLodingView.Status.TEXTNULL,"习题为空");
        }
    }

}

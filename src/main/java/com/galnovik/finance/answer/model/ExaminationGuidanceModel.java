/*
 * Submits a finished exam's answers to the server through three near-identical flows, each bound
 * to one endpoint. Every flow shows the presenter's loading state and builds a string form from
 * the current user, course, exam and token plus the answers held in the GetAllTheQuestions
 * singleton. It then posts that form with HttpManager. Both callbacks hide loading, toast the
 * server text and empty that shared answer store, and only success hands the response bean back to
 * the presenter.
 */
package com.galnovik.finance.answer.model;

import com.galnovik.finance.answer.bean.SubmitRjylResultBean;
import com.galnovik.finance.answer.bean.SubmitSpurtTestPaperResultBean;
import com.galnovik.finance.answer.presenter.BaseAnswerPresenter;
import com.galnovik.finance.answer.utils.GetAllTheQuestions;
import com.galnovik.finance.answer.utils.TimeUtils;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;
import java.util.Map;

public class ExaminationGuidanceModel extends BaseModel<BaseAnswerPresenter> {


    public ExaminationGuidanceModel(BaseAnswerPresenter presenter) {
        super(presenter);
    }


    /**
     * Posts to CommitTabIntelligentLearnDaysMonths, and unlike the other two flows it sends no
     * total_time field.
     */
    public void submitCommitTabIntelligentLearnDaysMonths() {
        mPresenter.showLoding();
        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("exam_id", UserUtils.getExamrId());
        map.put("token", UserUtils.getUserToken());
        // Answers are read here, before the request, because both callbacks clear the singleton
        // afterwards.
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        HttpManager.doPost(SubmitRjylResultBean.class,"CommitTabIntelligentLearnDaysMonths", map, new ICallBackData<SubmitRjylResultBean>() {
            @Override
            public void onSuccess(SubmitRjylResultBean responseBean) {
                mPresenter.dissmiss();
                ShowToast.showToast(responseBean.getInfo());
                // Clearing after the result arrives keeps the shared store from carrying these
                // answers into the next exam.
                GetAllTheQuestions.getInstance().clearData();
                mPresenter.resultExaminationData(responseBean);
            }

            @Override
            public void onError(String responseBean) {
                mPresenter.dissmiss();
                ShowToast.showToast(responseBean);
                // The store is emptied on failure as well, so after an error the answers are no
                // longer held for another submit.
                GetAllTheQuestions.getInstance().clearData();
            }
        });
    }

    /**
     * 每周一测提交答案
     */
    public void submitCommitTabUserDefinedTestPaper() {
        mPresenter.showLoding();
        Map<String, String> map = new HashMap<String, String>();
        // Elapsed time comes from the TimeUtils singleton's timer here, whereas the sprint flow
        // reads UserUtils.getExamTime().
        int totleTestTime = TimeUtils.getInstance().getTimer();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("exam_id", UserUtils.getExamrId());
        map.put("token", UserUtils.getUserToken());
        // The int is sent as a decimal string because the form map holds only strings, so 1800
        // becomes "1800".
        map.put("total_time", String.valueOf(totleTestTime));
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        HttpManager.doPost(SubmitRjylResultBean.class,"CommitTabUserDefinedTestPaper", map, new ICallBackData<SubmitRjylResultBean>() {
            @Override
            public void onSuccess(SubmitRjylResultBean responseBean) {
                mPresenter.dissmiss();
                ShowToast.showToast(responseBean.getInfo());
                GetAllTheQuestions.getInstance().clearData();
                mPresenter.resultExaminationData(responseBean);
            }

            @Override
            public void onError(String responseBean) {
                mPresenter.dissmiss();
                ShowToast.showToast(responseBean);
                GetAllTheQuestions.getInstance().clearData();
            }
        });
    }


    /**
     * 提交冲刺六套
     */
    public void submitCommitSpurtTestPaper() {
        mPresenter.showLoding();
        Map<String, String> map = new HashMap<String, String>();
        int totleTestTime = UserUtils.getExamTime();
        map.put("user_id", UserUtils.getUserUid());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("exam_id", UserUtils.getExamrId());
        map.put("token", UserUtils.getUserToken());
        map.put("total_time", String.valueOf(totleTestTime));
        map.put("answers", GetAllTheQuestions.getInstance().getQuestionsData());
        // Parses into SubmitSpurtTestPaperResultBean rather than SubmitRjylResultBean, so success
        // goes to resultSpurtExaminationData instead of resultExaminationData.
        HttpManager.doPost(SubmitSpurtTestPaperResultBean.class,"CommitNewDaysMonthsSprintPaper", map, new ICallBackData<SubmitSpurtTestPaperResultBean>() {
            @Override
            public void onSuccess(SubmitSpurtTestPaperResultBean responseBean) {
                mPresenter.dissmiss();
                ShowToast.showToast(responseBean.getInfo());
                GetAllTheQuestions.getInstance().clearData();
                mPresenter.resultSpurtExaminationData(responseBean);
            }

            @Override
            public void onError(String responseBean) {
                // Same failure path as the other flows: hide loading, toast the error text, drop
                // the stored answers.
                mPresenter.dissmiss();
                ShowToast.showToast(responseBean);
                GetAllTheQuestions.getInstance().clearData();

            }
        });
    }

}

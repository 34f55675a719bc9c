/*
 * Mediates between the answer screen's view and five models: it picks which model loads or submits
 * questions from the answer-mode string in UserUtils, and passes model results on to the view. The
 * model fields are null until ModelBinding runs, so setContent, getData, getSubmitData and
 * collectHandle all need it to have run first. getData sets the screen title, where the mode has
 * one, and starts the matching load; unknown modes show an empty-state baffle instead. Every
 * method that forwards to the view returns silently when mView is null, so results that arrive
 * after the view has detached are dropped.
 */
package com.galnovik.finance.answer.presenter;

import android.content.Context;
import android.util.Log;

import com.galnovik.finance.answer.bean.SubmitRjylResultBean;
import com.galnovik.finance.answer.bean.SubmitSpurtTestPaperResultBean;
import com.galnovik.finance.answer.model.AnswerExaminationModel;
import com.galnovik.finance.answer.model.AnswerReminisceModel;
import com.galnovik.finance.answer.model.BaseAnswerModel;
import com.galnovik.finance.answer.model.ExaminationGuidanceModel;
import com.galnovik.finance.answer.model.RecordTabIntelligentLearnModel;
import com.galnovik.finance.answer.ui.AnswerFragment;
import com.galnovik.finance.answer.view.BaseAnswerView;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.base.BasePresenter;

import java.util.ArrayList;

public class BaseAnswerPresenter extends BasePresenter<BaseAnswerView> {

    /**
     * The general answer model. It handles AI tests, user-defined chapters, wrong and weak tests,
     * collecting, and the context.
     */
    private BaseAnswerModel model;
    private AnswerExaminationModel examinationModel;
    private AnswerReminisceModel answerReminisceModel;
    private ExaminationGuidanceModel examinationGuidanceModel;
    private RecordTabIntelligentLearnModel recordTabIntelligentLearnModel;

    /**
     * The context is stored only so setContent can pass it on to the general model.
     */
    private Context mcontent;

    @Override
    public void ModelBinding() {
        // Each model is built with this presenter as its argument.
        model = new BaseAnswerModel(this);
        examinationModel = new AnswerExaminationModel(this);
        answerReminisceModel = new AnswerReminisceModel(this);
        examinationGuidanceModel = new ExaminationGuidanceModel(this);
        recordTabIntelligentLearnModel = new RecordTabIntelligentLearnModel(this);
    }


    /**
     * 显示加载对话框
     */
    public void showLoding() {
        // This view guard, like those in the other forwarding methods, turns a call into a no-op
        // when no view is attached.
        if (null == mView) return;
        mView.showLoading();
    }

    /**
     * 消失加载对话框
     */
    public void dissmiss() {
        if (null == mView) return;
        mView.dismiss();
    }

    public void finishActivity() {
        if (null == mView) return;
        mView.finishActivity();
    }

    /**
     * 获取答案
     */
    public void getAnserData() {
        model.getAnserData();
    }

    /**
     * 返回答案
     */
    public void resultData(ArrayList<AnswerFragment> bs) {
        // This passes the built list of answer fragments to the view.
        if (null == mView) return;
        mView.resultData(bs);
    }


    /**
     * 显示定时框
     */
    public void showTimer() {
        if (null == mView) return;
        mView.showTimer();
    }


    /**
     * This throws a NullPointerException if ModelBinding has not yet created the model.
     */
    public void setContent(Context content) {
        this.mcontent = content;
        model.setContext(mcontent);
    }

    public void getTopicData() {
        getData();
    }

    /**
     * 按答题模式加载题目并设置标题
     */
    public void getData() {
        // The null check is needed because a switch on a null String throws a
        // NullPointerException. The mode is read again for the switch itself.
        if (UserUtils.getAnswerModel() == null) {
            Log.e("datamodel", "datamodel is null");
            return;
        }

        // A title is set only when a view is attached, but the load starts either way. The
        // TabIntelligentLearnDaysMonths, NewDaysMonthsSprintPaper and NewReViewDaysMonthsWeekTest
        // modes set no title here. Course modes use the current course name as the title.
        switch (UserUtils.getAnswerModel()) {
            case "TabIntelligentLearnDaysMonths":
                examinationModel.getTabIntelligentLearnDaysMonths();
                break;
            case "TabIntelligentLearnWeakReinforcement":
                if (null != mView)
                    mView.showTitle("弱项强化");
                answerReminisceModel.getTabIntelligentLearnWeakReinforcement();
                break;
            case "TabUserDefinedChapterExercise":
                if (null != mView)
                    mView.showTitle(UserUtils.getCurrentCourseName());
                model.getTabUserDefinedChapterExercise();
                break;
            case "TabUserDefinedWrongList":
                if (null != mView)
                    mView.showTitle("错题汇总");
                answerReminisceModel.getTabUserDefinedWrongList();
                break;
            case "TabUserDefinedTestPaper":
                if (null != mView)
                    mView.showTitle("每周一测");
                examinationModel.getTabUserDefinedTestPaper();
                break;
            case "TabIntelligentLearnAITest":
                if (null != mView)
                    mView.showTitle(UserUtils.getCurrentCourseName());
                model.getTabIntelligentLearnAITest();
                break;
            case "NewDaysMonthsSprintPaper":
                examinationModel.getSpurtTest();
                break;
            case "ReViewTabIntelligentLearnAITest":
                if (null != mView)
                    mView.showTitle(UserUtils.getCurrentCourseName());
                answerReminisceModel.getReViewTabIntelligentLearnAITest();
                break;
            case "ReViewNewDaysMonthsSprintPaper":
                if (null != mView)
                    mView.showTitle("冲刺六套");
                answerReminisceModel.getReViewSpurtTest();
                break;
            case "NewReViewDaysMonthsWeekTest":
                answerReminisceModel.getReViewTabIntelligentLearnDaysMonths();
                break;
            case "NewSpecialBreakWrongCollectionExercise":
                if (null != mView)
                    mView.showTitle("错题汇总");
                model.getWrongTest();
                break;
            case "NewSpecialBreakQuickSearchStart":
                if (null != mView)
                    mView.showTitle("快速检索");
                answerReminisceModel.getQuickSearchDetail();
                break;
            case "NewSpecialBreakQuestStoreGetList":
                if (null != mView)
                    mView.showTitle("收藏");
                answerReminisceModel.getReViewCollectTest();
                break;
            case "NewDaysMonthsWeakReinforcementExercise":
                if (null != mView)
                    mView.showTitle("弱项强化");
                model.getWeakreinAITest();
                break;
            case "NewSpecialBreakRecyclebin":
                if (null != mView)
                    mView.showTitle("回收站");
                answerReminisceModel.getRecycleBinDetail();
                break;
            // Any unrecognised mode string shows the TEXTNULL baffle, with its message, instead of
            // loading.
            default:
                showBaffle(ShowLodingView.Status.TEXTNULL, "习题为空");
                break;
        }
    }


    /**
     * 每周一测提交答案获取结果
     */
    public void resultExaminationData(SubmitRjylResultBean bean) {
        if (null == mView) return;
        mView.resultExaminationData(bean);
    }


    /**
     * 冲刺六套提交答案获取结果
     */

    public void resultSpurtExaminationData(SubmitSpurtTestPaperResultBean bean) {
        if (null == mView) return;
        mView.resultSpurtExaminationData(bean);
    }

    public void getRxqhData() {
        recordTabIntelligentLearnModel.getRecordTabIntelligentLearn();
    }

    /**
     * Only three exam-style modes submit through the guidance model. For any other mode this
     * method does nothing.
     */
    public void getSubmitData() {
        if (UserUtils.getAnswerModel() == null) {
            Log.e("datamodel", "datamodel is null");
            return;
        }
        switch (UserUtils.getAnswerModel()) {
            case "TabIntelligentLearnDaysMonths":
                examinationGuidanceModel.submitCommitTabIntelligentLearnDaysMonths();
                break;
            case "TabUserDefinedTestPaper":
                examinationGuidanceModel.submitCommitTabUserDefinedTestPaper();
                break;
            case "NewDaysMonthsSprintPaper":
                examinationGuidanceModel.submitCommitSpurtTestPaper();
                break;
        }
    }

    /**
     * 显示遮挡缺省粉
     */
    public void showBaffle(ShowLodingView.Status status, String msg) {
        // The saved answer index is reset to -1 and the result number to 0, but only while a view
        // is attached. With no view, both stored values stay as they are.
        if (mView != null) {
            mView.showBaffle(status, msg);
            UserUtils.savevoluntarilyIndex(-1);
            UserUtils.saveResultNuber(0);
            // getData gives these two weekly-test modes no title, so when their empty state is
            // shown, the weekly-test title is supplied here.
            if (UserUtils.getAnswerModel().equals("TabIntelligentLearnDaysMonths") || UserUtils.getAnswerModel().equals("NewReViewDaysMonthsWeekTest")) {
                mView.showTitle("每周一测");
            }
        }
    }


    /**
     * 弱向强化>>>>>>
     */
    public void rxqhNext() {
        if (null == mView) return;
        mView.rxqhNext();
    }

    public void collectHandle(int quest_id, int collect_status) {
        // This passes the question id and the requested collect status straight to the general
        // model. resultcollectHandle is the method that gives the view a boolean outcome.
        model.collectHandle(quest_id, collect_status);
    }


    public void resultcollectHandle(boolean success) {
        if (null == mView) return;
        mView.resultcollectHandle(success);
    }

    /**
     * This forwards the total question count to the view, when one is attached.
     */
    public void resultTotleCount(int size) {
        if (null == mView) return;
        mView.resultTotleCount(size);
    }
}

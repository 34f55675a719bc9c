/*
 * Connects the answer screen to two models: AnswerFragmentModel turns ResultBean items into the
 * beans the view renders, and SubmitModel sends answers. ModelBinding must run before the other
 * methods, since each one that delegates uses a model field it sets.
 */
package com.galnovik.finance.answer.presenter;

import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.answer.bean.SingleSelectionBean;
import com.galnovik.finance.answer.bean.SubjectiveItemContentBean;
import com.galnovik.finance.answer.bean.SubjectiveSingleSelectionBean;
import com.galnovik.finance.answer.model.AnswerFragmentModel;
import com.galnovik.finance.answer.model.SubmitModel;
import com.galnovik.finance.answer.view.AnswerFrView;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BasePresenter;

import java.util.List;

public class AnswerFragmentPresenter extends BasePresenter<AnswerFrView> {

    private AnswerFragmentModel model;

    private SubmitModel submitModel;

    @Override
    public void ModelBinding() {
        model = new AnswerFragmentModel(this);
        submitModel = new SubmitModel(this);
    }

    /**
     * Loading calls are dropped when no view is attached, so model callbacks arriving with no view
     * do nothing rather than dereference null.
     */
    public void showLoding() {
        if (null == mView) return;
        mView.showLoading();
    }

    public void dissmiss() {
        if (null == mView) return;
        mView.dismiss();
    }


    public SingleSelectionBean getQuestionContent(AnswerMutiBean.ResultBean bean) {
        return model.getQuestionContent(bean);
    }


    public SubjectiveItemContentBean getSubjectiveItemContent(AnswerMutiBean.ResultBean bean) {
        return model.getSubjectiveItemContent(bean);
    }

    public SubjectiveSingleSelectionBean getSubjectiveQuestionContent(AnswerMutiBean.ResultBean bean, int haveSubjectBeanSize) {
        return model.getSubjectiveQuestionContent(bean, haveSubjectBeanSize);
    }

    /**
     * Picks the submit endpoint from the answer mode stored in UserUtils. A mode matching none of
     * the four cases submits nothing, and a null mode makes the String switch throw
     * NullPointerException.
     */
    public void submitQuestion() {
        switch (UserUtils.getAnswerModel()) {
            case "TabIntelligentLearnAITest":
                submitModel.submitCommitTabIntelligentLearnAITest();
                break;
            case "NewDaysMonthsWeakReinforcementExercise":
                submitModel.submitWeakreinTest();
                break;
            case "NewSpecialBreakWrongCollectionExercise":
                submitModel.submitWrongTest();
                break;
            case "TabUserDefinedChapterExercise":
                submitModel.submitCommitTabUserDefinedChapterExercise();
                break;
        }
    }

    /**
     * Returns whatever list the model holds, and this presenter keeps no copy of its own.
     */
    public List<SubjectiveSingleSelectionBean> getSubjectiveQuestions() {
        return model.getSubjectiveSingleSelectionBeans();
    }
}

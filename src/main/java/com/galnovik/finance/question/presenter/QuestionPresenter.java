/*
 * Relays the question-bank view's requests for the course list, personal info and pager data to a
 * QuestionModel, and passes each result back to the view. ModelBinding has to run before any get
 * call, because it creates the model. Each result method forwards only while mView is non-null, so
 * a result that arrives after the view is gone is dropped.
 */
package com.galnovik.finance.question.presenter;

import android.support.v4.app.Fragment;

import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.question.model.QuestionModel;
import com.galnovik.finance.question.view.QuestionBankView;
import com.galnovik.mvparm.base.BasePresenter;

import java.util.ArrayList;

public class QuestionPresenter extends BasePresenter<QuestionBankView> {
    private QuestionModel model;

    @Override
    public void ModelBinding() {
        // The model receives this presenter so that it can call the result methods below when its
        // data arrives.
        model = new QuestionModel(this);
    }

    public void getCourseList(){
        model.getCourseList();
    }

    public void getPersonalInfo(){
        model.getPersonalInfo();
    }

    public void resultCourseListData(CourseListBean data){
        if(mView != null){
            mView.resultCourseListData(data);
        }
    }
    public void resultPersonalInfo(PersonalInfoBean result) {
        if(mView != null){
            mView.resultPersonalInfo(result);
        }
    }

    public void getViewPageData() {
        model.getViewPageData();
    }


    public void resultViewPageData(ArrayList<String> title, ArrayList<Fragment> fragments) {
        if(mView!=null){
            mView.resultTopViewPageData(title,fragments);
        }
    }
}

/*
 * Contract a view implements to receive question-bank results: a list of top page titles alongside
 * a fragment list, a course list bean, and the current user's personal info.
 */
package com.galnovik.finance.question.view;

import android.support.v4.app.Fragment;

import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.mvparm.base.intef.IBaseView;

import java.util.ArrayList;

public interface QuestionBankView extends IBaseView {

    public void resultTopViewPageData(ArrayList<String> mTitleDataList, ArrayList<android.support.v4.app.Fragment> fragmentList);

    void resultCourseListData(CourseListBean courseListBean);

    void resultPersonalInfo(PersonalInfoBean bean);
}

/*
 * Callbacks through which loaded data is handed back: personal info, a course list, model test
 * results, and video list data carried in a BrocadeBagBean.
 */
package com.galnovik.finance.modeltest;

import com.galnovik.finance.jinnang.BrocadeBagBean;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.mvparm.http.httpbean.ModelTestDataBean;

public interface ModelTestCallback {
    void resultPersonalInfo(PersonalInfoBean personalInfo);

    void resultCourseListData(CourseListBean data);

    void resultModelTestData(ModelTestDataBean.ResultBean result);

    void resultVideoListData(BrocadeBagBean data);
}

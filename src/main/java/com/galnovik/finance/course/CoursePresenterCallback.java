/*
 * Receives CoursePresenter results; resultPersonalInfo gets null when its request fails.
 */
package com.galnovik.finance.course;

import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;

public interface CoursePresenterCallback {
    public void resultCourseListData(CourseListBean result);

    public void resultPersonalInfo(PersonalInfoBean info);
}

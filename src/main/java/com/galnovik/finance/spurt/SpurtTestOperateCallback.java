/*
 * Lets the caller receive the results of SpurtTestDataOperate's requests: one method per
 * successful response, and one for the report request's error message.
 */
package com.galnovik.finance.spurt;

import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.mvparm.http.httpbean.SpurtTestDataBean;

import java.util.List;

public interface SpurtTestOperateCallback {

    /**
     * Also called with null when the personal info request fails.
     */
    public void resultPersonalInfo(PersonalInfoBean personalInfoBean);
    public void resultCourseListData(CourseListBean courseListBean);
    public void resultReportstatisticsListData(List<SpurtTestDataBean.ResultBean> resultBeanList);
    public void resultReportstatisticsListEmpty(String error);
}

/*
 * Receives the results of the two report requests; each method is passed null when its request
 * failed.
 */
package com.galnovik.finance.mondaytest.reportforms;

import com.galnovik.mvparm.http.httpbean.ReportInfoBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;

public interface ReportInfoOperateCallback {

    void resultReportInfoData(ReportInfoBean.ResultBean reportInfoBean);

    void resultReportstatisticsData(ReportstatisticsBean.ResultBean reportInfoBean);

}

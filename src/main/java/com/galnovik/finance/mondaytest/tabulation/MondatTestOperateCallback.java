/*
 * Callback that hands back the results of the two report requests: the report summary and the list
 * of report entries.
 */
package com.galnovik.finance.mondaytest.tabulation;

import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsListBean;

import java.util.List;

public interface MondatTestOperateCallback {

    /**
     * Receives null when the summary request fails, so implementations must handle a missing
     * result.
     */
    void resultReportstatisticsData(ReportstatisticsBean.ResultBean resultBean);

    void resultReportstatisticsListData(List<ReportstatisticsListBean.ResultBean> result);
}

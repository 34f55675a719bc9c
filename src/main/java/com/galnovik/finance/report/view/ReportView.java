/*
 * Callback contract the report presenter uses to deliver a loaded report bean.
 */
package com.galnovik.finance.report.view;

import com.galnovik.finance.report.model.ReportDataBean;
import com.galnovik.mvparm.base.intef.IBaseView;

public interface ReportView extends IBaseView {
    void resultReportData(ReportDataBean reportDataBean);
}

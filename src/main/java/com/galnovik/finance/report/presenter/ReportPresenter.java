/*
 * Relays report loading between view and model: getReportData goes to the model built in
 * ModelBinding, which must run first, and results return through resultReportData.
 */
package com.galnovik.finance.report.presenter;

import com.galnovik.finance.report.model.ReportDataBean;
import com.galnovik.finance.report.model.ReportModel;
import com.galnovik.finance.report.view.ReportView;
import com.galnovik.mvparm.base.BasePresenter;

public class ReportPresenter extends BasePresenter<ReportView> {
    private ReportModel model;
    @Override
    public void ModelBinding() {
        model=new ReportModel(this);
    }
    public void getReportData(){
        model.getReportData();
    }
    public void resultReportData(ReportDataBean reportDataBean){
        // Results that arrive with no view attached are dropped.
        if(mView!=null){
            mView.resultReportData(reportDataBean);
        }
    }
}

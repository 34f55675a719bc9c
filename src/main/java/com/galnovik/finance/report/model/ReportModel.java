/*
 * Fetches the study report for the current user and course and hands it to ReportPresenter. The
 * request is built from the values UserUtils holds at call time plus the device's Android ID.
 */
package com.galnovik.finance.report.model;

import com.blankj.utilcode.util.DeviceUtils;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.report.presenter.ReportPresenter;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;
import java.util.Map;

public class ReportModel extends BaseModel<ReportPresenter>{

    public ReportModel(ReportPresenter mPresenter) {
        super(mPresenter);
    }
    public void getReportData(){
        Map<String,String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token",UserUtils.getUserToken());
        params.put("course_id",UserUtils.getCurrentCourseId());
        params.put("device_id", DeviceUtils.getAndroidID());
        HttpManager.doPost(ReportDataBean.class, "TabStudyReport", params, new ICallBackData<ReportDataBean>() {
            @Override
            public void onSuccess(ReportDataBean data) {
                mPresenter.resultReportData(data);
            }
            // On failure the error is shown as a toast here, then the presenter gets null, so
            // resultReportData must treat null as "no report".
            @Override
            public void onError(String error) {
                ShowToast.showToast(error);
                mPresenter.resultReportData(null);
            }
        });
    }
}

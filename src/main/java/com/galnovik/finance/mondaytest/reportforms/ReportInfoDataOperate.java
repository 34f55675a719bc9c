/*
 * Sends two POST requests through HttpManager, each carrying the user id, token and current course
 * id from UserUtils. One asks for the evaluation of a single paper and the other for the overall
 * report statistics. Each result goes to the ReportInfoOperateCallback given at construction. On
 * error, both requests dismiss the shared progress dialog, show the message as a toast and pass
 * null, so every callback method must accept null.
 */
package com.galnovik.finance.mondaytest.reportforms;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.ReportInfoBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.view.hellocharts.util.SharepreferenceUtil;

import java.util.HashMap;
import java.util.List;

class ReportInfoDataOperate {

    /**
     * Receives both results, and is called on failure as well as on success.
     */
    private ReportInfoOperateCallback reportInfoOperateCallback;

    ReportInfoDataOperate(ReportInfoOperateCallback reportInfoOperateCallback) {
        this.reportInfoOperateCallback = reportInfoOperateCallback;
    }

    /**
     * paperId is sent as a decimal string under "paper_id" to the per-paper report endpoint.
     */
    void getReportInfoData(int paperId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("token", UserUtils.getUserToken());
        map.put("course_id", UserUtils.getCurrentCourseId());
        map.put("paper_id", String.valueOf(paperId));
        HttpManager.doPost(ReportInfoBean.class, "NewDaysMonthsWeekTestReportEachTest", map, new ICallBackData<ReportInfoBean>() {
            @Override
            public void onSuccess(ReportInfoBean reportInfoBean) {
                // The shared dialog is dismissed before the callback runs, whether or not the
                // statistics request has finished.
                ShowDialogUtils.getInstance().dismiss();
                reportInfoOperateCallback.resultReportInfoData(reportInfoBean.getResult());
            }

            @Override
            public void onError(String msg) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(msg);
                reportInfoOperateCallback.resultReportInfoData(null);
            }

        });
    }

    /**
     * Needs no paper id; the statistics cover the user's current course.
     */
    void getReportstatisticsData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", UserUtils.getUserUid());
        map.put("token", UserUtils.getUserToken());
        map.put("course_id", UserUtils.getCurrentCourseId());
        HttpManager.doPost(ReportstatisticsBean.class, "NewDaysMonthsWeekTestReportForm", map, new ICallBackData<ReportstatisticsBean>() {
            @Override
            public void onSuccess(ReportstatisticsBean reportInfoBean) {
                //找出最近考试试卷
                SharepreferenceUtil.saveString("RECENTLY_REPORT_NAME", "");
                // The saved name was cleared just above, so a name from an earlier response is not
                // kept when no entry is flagged now. Each flagged entry overwrites the name, so
                // the last flagged one wins; for month 3 and week 2 the saved value is "3-2".
                List<ReportstatisticsBean.ResultBean.ReportFormListBean> reportFormList = reportInfoBean.getResult().getReportFormList();
                // A null list skips the scan but still reaches the callback, with the saved name
                // left empty.
                if (reportFormList != null) {
                    for (ReportstatisticsBean.ResultBean.ReportFormListBean reportFormListBean : reportFormList) {
                        if (reportFormListBean.getIsrecently()) {
                            String recentlyReportName = reportFormListBean.getMonthNumber() + "-" + reportFormListBean.getWeekNumber();
                            SharepreferenceUtil.saveString("RECENTLY_REPORT_NAME", recentlyReportName);
                        }
                    }
                }
                // Here the callback runs before the dialog is dismissed, the reverse of the
                // per-paper success path.
                reportInfoOperateCallback.resultReportstatisticsData(reportInfoBean.getResult());
                ShowDialogUtils.getInstance().dismiss();
            }

            @Override
            public void onError(String msg) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(msg);
                reportInfoOperateCallback.resultReportstatisticsData(null);
            }

        });
    }

}

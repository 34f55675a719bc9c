/*
 * Fetches the current user's report data for the current course over HTTP and passes the results
 * to the callback given at construction. Both requests send the same user id, token and course id
 * parameters and differ only in endpoint and response type. The summary request also records the
 * most recent report's name in shared preferences before it calls back. The list request closes
 * the shared loading dialog when it finishes, so callers are expected to show that dialog before
 * calling it.
 */
package com.galnovik.finance.mondaytest.tabulation;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsBean;
import com.galnovik.mvparm.http.httpbean.ReportstatisticsListBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.view.hellocharts.util.SharepreferenceUtil;

import java.util.HashMap;
import java.util.List;

public class MondayTestDataOperate {

    /**
     * Set once in the constructor. Every success path, and the summary error path, reports through
     * it.
     */
    private  MondatTestOperateCallback mondatTestOperateCallback;

    public MondayTestDataOperate(MondatTestOperateCallback mondatTestOperateCallback){
        this.mondatTestOperateCallback=mondatTestOperateCallback;
    }

    public void getReportstatisticsData() {
        HashMap params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("course_id",UserUtils.getCurrentCourseId());
        HttpManager.doPost(ReportstatisticsBean.class, "NewDaysMonthsWeekTestReportForm", params, new ICallBackData<ReportstatisticsBean>() {
            @Override
            public void onSuccess(ReportstatisticsBean reportstatisticsBean) {
                // Clears the stored name first, so a name from an earlier response does not
                // survive when no entry is flagged as recent.
                SharepreferenceUtil.saveString("RECENTLY_REPORT_NAME","");
                List<ReportstatisticsBean.ResultBean.ReportFormListBean> reportFormList = reportstatisticsBean.getResult().getReportFormList();
                if(reportFormList!=null){
                    for(ReportstatisticsBean.ResultBean.ReportFormListBean dataitem:reportFormList){
                        if(dataitem.getIsrecently()){
                            // The name joins month and week numbers, so month 3 and week 2 give
                            // "3-2". If several entries are flagged, each one overwrites the last
                            // and the final one is kept.
                            String recentlyreportName=dataitem.getMonthNumber()+"-"+dataitem.getWeekNumber();
                            SharepreferenceUtil.saveString("RECENTLY_REPORT_NAME",recentlyreportName);
                        }
                    }
                }

                // Runs after the preference write, so a callback that reads the recent report name
                // sees the value from this response.
                mondatTestOperateCallback.resultReportstatisticsData(reportstatisticsBean.getResult());
            }

            @Override
            public void onError(String s) {
                ShowToast.showToast(s);
                // Sends null after the toast, so the caller can tell that the request failed.
                mondatTestOperateCallback.resultReportstatisticsData(null);
            }
        });
    }

    public void getReportstatisticsListData() {
        HashMap params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("course_id",UserUtils.getCurrentCourseId());
        HttpManager.doPost(ReportstatisticsListBean.class, "NewDaysMonthsWeekTestReportList", params, new ICallBackData<ReportstatisticsListBean>() {
            @Override
            public void onSuccess(ReportstatisticsListBean reportstatisticsListBean) {
                mondatTestOperateCallback.resultReportstatisticsListData(reportstatisticsListBean.getResult());
                // Dismisses the dialog after the callback has received the list.
                ShowDialogUtils.getInstance().dismiss();
            }

            @Override
            public void onError(String s) {
                // On failure the callback is not called, so the caller's list stays as it was and
                // the user sees only the toast.
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(s);
            }
        });
    }
}

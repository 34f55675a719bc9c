/*
 * Sends three POST requests through HttpManager, each signed with the stored user id and token,
 * and passes each successful result to the one SpurtTestOperateCallback given at construction. The
 * course list and personal info requests also send the stored theme id, or an empty string when it
 * is -1. The sprint report request sends the current course id instead. On failure the three
 * requests behave differently: the course list request only shows a toast, the personal info
 * request reports null, and the report request dismisses the shared dialog, reports the error and
 * shows a toast.
 */
package com.galnovik.finance.spurt;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.SpurtTestDataBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

public class SpurtTestDataOperate {

    /**
     * Receives every result. It is never null-checked, so it must be non-null before any response
     * arrives.
     */
    private SpurtTestOperateCallback spurtTestOperateCallback;

    public SpurtTestDataOperate(SpurtTestOperateCallback spurtTestOperateCallback) {
        this.spurtTestOperateCallback = spurtTestOperateCallback;
    }

    public void getCourseList() {
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token",UserUtils.getUserToken());
        // -1 marks that no theme is stored and is sent as an empty string; a stored 5 is sent as
        // "5".
        params.put("themeid",UserUtils.getThId() == -1 ? "" : String.valueOf(UserUtils.getThId()));
        HttpManager.doPost(CourseListBean.class, "CourseList", params, new ICallBackData<CourseListBean>() {
            @Override
            public void onSuccess(CourseListBean bean) {
                // The theme id from the response is saved before the callback runs, so later
                // course list and personal info requests send it.
                UserUtils.saveThId(bean.getThemeid());
                spurtTestOperateCallback.resultCourseListData(bean);
            }

            @Override
            public void onError(String e) {
                // The callback is not called here, so the listener gets no signal that the request
                // failed.
                ShowToast.showToast(e);
            }
        });
    }

    public void getPersonalInfo() {
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token",UserUtils.getUserToken());
        params.put("themeid",UserUtils.getThId() == -1 ? "" : String.valueOf(UserUtils.getThId()));
        HttpManager.doPost(PersonalInfoBean.class, "GetPersonalInfo", params, new ICallBackData<PersonalInfoBean>() {
            @Override
            public void onSuccess(PersonalInfoBean bean) {
                spurtTestOperateCallback.resultPersonalInfo(bean);
            }

            @Override
            public void onError(String e) {
                // Failure is reported as a null bean, so resultPersonalInfo must accept null.
                spurtTestOperateCallback.resultPersonalInfo(null);
            }
        });
    }

    // 获取冲刺六套数据
    public void getReportstatisticsListData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token",UserUtils.getUserToken());
        params.put("course_id",UserUtils.getCurrentCourseId());
        // Unlike the other two requests, this one sends course_id and no themeid.
        HttpManager.doPost(SpurtTestDataBean.class, "NewDaysMonthsSprintPaperReportForm", params, new ICallBackData<SpurtTestDataBean>() {
            @Override
            public void onSuccess(SpurtTestDataBean bean) {
                // The shared dialog instance is dismissed on success and on failure, so it never
                // stays up after a response.
                ShowDialogUtils.getInstance().dismiss();
                // Only the result list is handed on, not the whole bean.
                spurtTestOperateCallback.resultReportstatisticsListData(bean.getResult());
            }

            @Override
            public void onError(String e) {
                ShowDialogUtils.getInstance().dismiss();
                spurtTestOperateCallback.resultReportstatisticsListEmpty(e);
                ShowToast.showToast(e);
            }
        });
    }
}

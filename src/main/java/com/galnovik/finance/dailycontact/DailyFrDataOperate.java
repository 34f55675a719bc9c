/*
 * Requests one month of daily contact data for the current user and course, then passes the
 * response's inner result to the callback supplied at construction. Success and failure both
 * dismiss the shared progress dialog; failures show a toast instead and never reach the callback.
 */
package com.galnovik.finance.dailycontact;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.DailyContactBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

public class DailyFrDataOperate {

    private DailyFrDataOperateCallback dailyFrDataOperateCallback;

    DailyFrDataOperate(DailyFrDataOperateCallback dailyFrDataOperateCallback) {
        this.dailyFrDataOperateCallback = dailyFrDataOperateCallback;
    }

    void getDailyContactData(int year,int month) {
        // Request parameters: user id, token and course come from UserUtils, while year and month
        // are sent as decimal strings.
        HashMap map=new HashMap();
        map.put("user_id", UserUtils.getUserUid());
        map.put("token", UserUtils.getUserToken());
        map.put("course_id",UserUtils.getCurrentCourseId());
        map.put("year", String.valueOf(year));
        map.put("month", String.valueOf(month));
        HttpManager.doPost(DailyContactBean.class, "NewDaysMonthsHome", map, new ICallBackData<DailyContactBean>() {

            @Override
            public void onSuccess(DailyContactBean result) {
                ShowDialogUtils.getInstance().dismiss();
                dailyFrDataOperateCallback.resultDailyContactData(result.getResult());
            }

            @Override
            public void onError(String msg) {
                ShowDialogUtils.getInstance().dismiss();
                // Errors end here, so the callback receives nothing on failure.
                ShowToast.showToast(msg);
            }
        });

    }



}

/*
 * Receives the inner result of a month's daily contact response.
 */
package com.galnovik.finance.dailycontact;

import com.galnovik.mvparm.http.httpbean.DailyContactBean;

public interface DailyFrDataOperateCallback {
    void resultDailyContactData(DailyContactBean.ResultBean dailyContactBean);
}

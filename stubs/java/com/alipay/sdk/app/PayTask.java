// Stand-in for the Alipay SDK (not served): makes no payment and no network call; answers "6001" (user cancelled) unless a test's own call asked for "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    // Set only by a test's own call; nothing in the app calls it.
    public static void answerPaidForTests(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = orderInfo == null || orderInfo.isEmpty() ? "4000" : answerPaid ? "9000" : "6001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", status.equals("9000") ? "" : status.equals("6001") ? "用户中途取消" : "订单支付失败");
        result.put("result", "");
        return result;
    }
}

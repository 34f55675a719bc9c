/*
 * Order-creation response whose result holds a single order string, read through a getter; nothing
 * here parses or checks it.
 */
package com.galnovik.finance.mine.model;

import com.galnovik.mvparm.http.ResponseBean;

public class ZFBOrderBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        //支付宝订单信息
        private String orderString;

        public String getOrderString() {
            return orderString;
        }
    }
}

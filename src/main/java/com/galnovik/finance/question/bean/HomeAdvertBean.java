/*
 * Response payload for home-screen adverts: an order number, a result count and a list of adverts,
 * each with an order number, an image path and a target URL. All values are stored through getters
 * and setters without checks.
 */
package com.galnovik.finance.question.bean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class HomeAdvertBean extends ResponseBean {

    private int order_number;
    /**
     * Not tied to result, so it can differ from the list's actual size.
     */
    private int resultCount;
    private List<ResultBean> result;

    public int getOrder_number() {
        return order_number;
    }

    public void setOrder_number(int order_number) {
        this.order_number = order_number;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One advert. HomeAdvertAdapter reads only ImagePath from it, to load the image, and does not
     * touch OrderNo or TargetUrl.
     */
    public static class ResultBean {

        private int OrderNo;
        private String ImagePath;
        private String TargetUrl;

        public int getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(int OrderNo) {
            this.OrderNo = OrderNo;
        }

        public String getImagePath() {
            return ImagePath;
        }

        public void setImagePath(String ImagePath) {
            this.ImagePath = ImagePath;
        }

        public String getTargetUrl() {
            return TargetUrl;
        }

        public void setTargetUrl(String TargetUrl) {
            this.TargetUrl = TargetUrl;
        }
    }
}

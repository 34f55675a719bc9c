/*
 * Response to an avatar change whose result holds the new icon string, read only through a getter.
 */
package com.galnovik.finance.mine.model;

import com.galnovik.mvparm.http.ResponseBean;

public class ModifyHeadPhotoBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }
}

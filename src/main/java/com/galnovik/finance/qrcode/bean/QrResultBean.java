/*
 * Response body holding counts, three next-id fields and a result payload, on top of the fields
 * inherited from the common response type. All its fields are untyped or plain ints with getters
 * and setters.
 */
package com.galnovik.finance.qrcode.bean;

import com.galnovik.mvparm.http.ResponseBean;

public class QrResultBean extends ResponseBean {

    private int resultCount;
    private int total_count;
    /**
     * The three next-id fields are typed as Object, so any JSON value can fill them. Callers must
     * check the runtime type before they use one.
     */
    private Object next_p_id;
    private Object next_pp_id;
    private Object next_ppp_id;
    /**
     * The payload is also untyped, so its shape depends on the response, and readers have to cast
     * it.
     */
    private Object result;

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public Object getNext_p_id() {
        return next_p_id;
    }

    public void setNext_p_id(Object next_p_id) {
        this.next_p_id = next_p_id;
    }

    public Object getNext_pp_id() {
        return next_pp_id;
    }

    public void setNext_pp_id(Object next_pp_id) {
        this.next_pp_id = next_pp_id;
    }

    public Object getNext_ppp_id() {
        return next_ppp_id;
    }

    public void setNext_ppp_id(Object next_ppp_id) {
        this.next_ppp_id = next_ppp_id;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}

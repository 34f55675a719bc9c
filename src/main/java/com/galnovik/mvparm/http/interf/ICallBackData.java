/*
 * Callback pair: success delivers a typed result, failure delivers a message.
 */
package com.galnovik.mvparm.http.interf;

public interface ICallBackData<T> {

    public void onSuccess(T data);

    public void onError(String msg);
}

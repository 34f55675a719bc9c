/*
 * An OkGo callback that parses each response body into an instance of the given class with Gson.
 * Subclasses supply the success and error handling.
 */
package com.galnovik.mvparm.http.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.Response;

/**
 * 把返回的 json 解析成给定的 bean
 */
public abstract class JsonCallBack<T> extends AbsCallback<T> {
    private final Class<T> clazz;

    public JsonCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // The body is read as a character stream. A new Gson with default naming is used, so bean
        // field names must match the JSON keys exactly. An empty body gives null.
        return new Gson().fromJson(response.body().charStream(), clazz);
    }
}

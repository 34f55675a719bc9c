// Stand-in for OkGo 3.x (not served): a request with form parameters, sent off the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    public Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, ?> map) {
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    public void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final okhttp3.Request request = generateRequest();
        final String cacheKey = request.method() + " " + url + params;
        final String cached = okGo.getCache().get(cacheKey);
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST && cached != null) {
            try {
                final T body = callback.convertResponse(new okhttp3.Response.Builder().request(request)
                        .protocol(Protocol.HTTP_1_1).code(200).message("cache")
                        .body(ResponseBody.create(MediaType.parse("application/json"), cached)).build());
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCacheSuccess(Response.success(body));
                    }
                });
            } catch (Throwable ignored) {
                okGo.getCache().remove(cacheKey);
            }
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) throw new HttpException("HTTP " + response.code());
                    String text = response.body().string();
                    final T body = callback.convertResponse(response.newBuilder()
                            .body(ResponseBody.create(response.body().contentType(), text)).build());
                    if (cacheMode != CacheMode.NO_CACHE) okGo.getCache().put(cacheKey, text);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Response.success(body));
                        }
                    });
                } catch (Throwable e) {
                    fail(callback, e);
                }
            }
        });
    }

    private void fail(final AbsCallback<T> callback, final Throwable e) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onError(Response.<T>error(e));
            }
        });
    }

    private void deliver(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }
}

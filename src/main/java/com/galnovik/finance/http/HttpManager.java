/*
 * Sends GET and POST requests through OkGo to paths under InterfaceAddress.ROOT_URL, and parses
 * each reply into the caller's class through JsonCallBack. Every outcome reaches the caller's
 * ICallBackData as either onSuccess with the parsed body or onError with a message string. A reply
 * that parses is still reported as an error unless its body, read as a ResponseBean, has state 1,
 * and then the server's info text is passed on. Transport and parsing failures become one of three
 * fixed messages through checkFail, which is reached via a lazily created singleton.
 */
package com.galnovik.finance.http;

import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.callback.JsonCallBack;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.net.SocketTimeoutException;
import java.util.Map;

public class HttpManager {

    /**
     * Sole instance, built on the first getInstance call; it has no fields, so it exists only to
     * give checkLoadError an object on which to call checkFail.
     */
    private static HttpManager mManager;

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each building one.
     */
    public static HttpManager getInstance() {
        if (mManager == null) {
            synchronized (HttpManager.class) {
                if (mManager == null) {
                    mManager = new HttpManager();
                }
            }
        }
        return mManager;
    }

    /**
     * clazz is the type JsonCallBack parses the body into, and the success path casts that body to
     * ResponseBean, so clazz must be ResponseBean or a subtype; map supplies the request
     * parameters.
     */
    public static <C> void doGet(Class clazz, String url, Map map, final ICallBackData<C> callBackData) {
        GetRequest<C> getRequest = OkGo.get(resultUrl(url));
        getRequest.params(map).execute(new JsonCallBack<C>(clazz) {
            @Override
            public void onSuccess(Response<C> response) {
                String result = checkResultData((ResponseBean) response.body());
                if (result != null) {
                    callBackData.onError(result);
                } else {
                    callBackData.onSuccess(response.body());
                }
            }

            @Override
            public void onError(Response<C> response) {
                super.onError(response);
                // Runs when no usable body arrived; the response's exception, which may be null,
                // is reduced to a fixed message.
                String result = checkLoadError(response.getException());
                callBackData.onError(result);
            }
        });
    }

    /**
     * Same flow as doGet, but the request is a POST carrying map as its parameters.
     */
    public static <C> void doPost(Class clazz, String url, Map map, final ICallBackData<C> callBackData) {
        PostRequest<C> postRequest = OkGo.post(resultUrl(url));
        postRequest.params(map).execute(new JsonCallBack<C>(clazz) {
            @Override
            public void onSuccess(Response<C> response) {
                String result = checkResultData((ResponseBean) response.body());
                if (result != null) {
                    callBackData.onError(result);
                } else {
                    callBackData.onSuccess(response.body());
                }
            }

            @Override
            public void onError(Response<C> response) {
                super.onError(response);
                String result = checkLoadError(response.getException());
                callBackData.onError(result);
            }
        });
    }

    public static <C> void doPostCatch(Class clazz, String url, Map map, final ICallBackData<C> callBackData) {
        PostRequest<C> postRequest = OkGo.post(resultUrl(url));
        // With this OkGo mode a cached reply, if one exists, is handed to onCacheSuccess before
        // the network reply reaches onSuccess, so callBackData can be told twice about one call.
        postRequest.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        postRequest.params(map).execute(new JsonCallBack<C>(clazz) {

            @Override
            public void onCacheSuccess(Response<C> response) {
                super.onCacheSuccess(response);
                String result = checkResultData((ResponseBean) response.body());
                if (result != null) {
                    callBackData.onError(result);
                } else {
                    callBackData.onSuccess(response.body());
                }
            }

            @Override
            public void onSuccess(Response<C> response) {
                String result = checkResultData((ResponseBean) response.body());
                if (result != null) {
                    callBackData.onError(result);
                } else {
                    callBackData.onSuccess(response.body());
                }
            }

            @Override
            public void onError(Response<C> response) {
                super.onError(response);
                String result = checkLoadError(response.getException());
                callBackData.onError(result);
            }
        });
    }

    /**
     * Joins by plain concatenation with no separator, so ROOT_URL must end in a slash and paths
     * must not start with one, e.g. ROOT_URL followed directly by "Login".
     */
    private static String resultUrl(String url) {
        return InterfaceAddress.ROOT_URL + url;
    }

    /**
     * Returns null only for a non-null body with state 1; for example, state 0 yields getInfo()
     * from the server, and a null body yields the fixed connection message.
     */
    private static String checkResultData(ResponseBean result) {
        if (result == null) {
            return "网络连接不稳定呢，请稍候再试试吧";
        } else if (result.getState() != 1) {
            return result.getInfo();
        } else {
            return null;
        }
    }

    /**
     * Static entry so any caller can map an exception the same way the callbacks do; it delegates
     * to the singleton's instance method.
     */
    public static String checkLoadError(Throwable throwable) {
        return getInstance().checkFail(throwable);
    }

    /**
     * Branches are tested in order, and instanceof is false for null, so a null throwable, or any
     * type not listed, falls through to the last generic message.
     */
    private String checkFail(Throwable throwable) {
        if (throwable instanceof SocketTimeoutException || throwable instanceof HttpException) {
            return "服务器异常";
        } else if (throwable instanceof IllegalStateException
                || throwable instanceof JsonSyntaxException
                || throwable instanceof MalformedJsonException) {
            return "(⊙o⊙)…数据出现异常啦...";
        } else {
            return "网络请求失败";
        }
    }

}

// Stand-in for OkGo 3.x (not served): how a request uses the reply cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE,
    FIRST_CACHE_THEN_REQUEST
}

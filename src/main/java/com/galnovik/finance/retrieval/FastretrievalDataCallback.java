/*
 * Receives the result part of the fetched search-word response.
 */
package com.galnovik.finance.retrieval;

import com.galnovik.mvparm.http.httpbean.FastretrievalWordsBean;

public interface FastretrievalDataCallback {
    void resultAllWords(FastretrievalWordsBean.ResultBean allWordsBean);
}

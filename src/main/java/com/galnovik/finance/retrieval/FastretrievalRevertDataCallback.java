/*
 * Gives the host the chosen tag, type and difficulty names as strings, and the search results
 * bean.
 */
package com.galnovik.finance.retrieval;

import com.galnovik.finance.answer.bean.AnswerMutiBean;

public interface FastretrievalRevertDataCallback {
    void resultAllSlectedSearchStr(String selctedtagNameStr, String selctedtypeNameStr, String selcteddiffcultyNameStr);
    void resultSearchdata(AnswerMutiBean answerMutiBean);
}

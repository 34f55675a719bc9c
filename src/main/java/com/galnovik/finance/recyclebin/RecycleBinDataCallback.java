/*
 * Receiver for recycle-bin results: the loaded entry list, and notice that an entry operation
 * succeeded.
 */
package com.galnovik.finance.recyclebin;

import com.galnovik.finance.answer.bean.AnswerMutiBean;

import java.util.List;

public interface RecycleBinDataCallback {

    void resultAllRecycleBinData(List<AnswerMutiBean.ResultBean> results);

    void resultoptionRecycleBinDataSuccess();

}

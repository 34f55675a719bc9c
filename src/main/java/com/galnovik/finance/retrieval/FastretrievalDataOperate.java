/*
 * Fetches the search word lists for the current user and course with one POST and passes the
 * result section to the callback given at construction. On failure it shows the error message as a
 * toast, and the callback is not called. Both paths dismiss the shared progress dialog.
 */
package com.galnovik.finance.retrieval;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.httpbean.FastretrievalWordsBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

class FastretrievalDataOperate {
    private FastretrievalDataCallback fastretrievalDataCallback;
    FastretrievalDataOperate(FastretrievalDataCallback fastretrievalDataCallback){
        this.fastretrievalDataCallback=fastretrievalDataCallback;
    }
    /**
    * 获取全部检索相关字段
    */
    void getFastretrievalData(){
        // User id, token and course id are read from UserUtils on each call, so a course switch
        // takes effect on the next fetch.
        HashMap paramsmap=new HashMap<>();
        paramsmap.put("user_id", UserUtils.getUserUid());
        paramsmap.put("token",UserUtils.getUserToken());
        paramsmap.put("course_id",UserUtils.getCurrentCourseId());
        HttpManager.doPost(FastretrievalWordsBean.class, "NewSpecialBreakQuickSearchGetWords", paramsmap, new ICallBackData<FastretrievalWordsBean>() {
            @Override
            public void onSuccess(FastretrievalWordsBean fastretrievalWordsBean) {
                ShowDialogUtils.getInstance().dismiss();
                fastretrievalDataCallback.resultAllWords(fastretrievalWordsBean.getResult());

            }

            @Override
            public void onError(String msg) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(msg);
            }
        });

    }


}

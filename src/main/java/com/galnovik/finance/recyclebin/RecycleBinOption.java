/*
 * Sends recycle-bin requests through HttpManager and passes outcomes to the RecycleBinDataCallback
 * given at construction. Each request carries the current user's id, token and course id from
 * UserUtils; one call loads entries, the other applies an operation to one entry by id. Both
 * success and error handlers first dismiss the ShowDialogUtils dialog; errors only show a toast
 * and never reach the callback.
 */
package com.galnovik.finance.recyclebin;

import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

public class RecycleBinOption {
    /**
     * Set once in the constructor and invoked from the HTTP callbacks; it is not null-checked.
     */
    private RecycleBinDataCallback recycleBinDataCallback;

    public RecycleBinOption(RecycleBinDataCallback recycleBinDataCallback) {
        this.recycleBinDataCallback = recycleBinDataCallback;
    }

    public void getAllRecycleBinData(){
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("course_id", UserUtils.getCurrentCourseId());
        // Loads everything in a single request starting at offset 0 with a take count of 1000; no
        // further pages are requested.
        params.put("offset_number", "0");
        params.put("take_number", "1000");
        HttpManager.doPost(AnswerMutiBean.class, "NewSpecialBreakRecyclebin", params, new ICallBackData<AnswerMutiBean>() {
            @Override
            public void onSuccess(AnswerMutiBean answerMutiBean) {
                ShowDialogUtils.getInstance().dismiss();
                // The result list is passed through as returned, without copying or filtering.
                recycleBinDataCallback.resultAllRecycleBinData(answerMutiBean.getResult());
            }

            @Override
            public void onError(String errorMessage) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(errorMessage);
            }
        });
    }

    /**
     * The type is sent unchanged as op_type, so its meaning is decided by the server, and id
     * selects the entry.
     */
    public void optionRecycleBinData(int type,int id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("course_id", UserUtils.getCurrentCourseId());
        params.put("op_type", String.valueOf(type));
        params.put("id",String.valueOf(id));
        HttpManager.doPost(ResponseBean.class, "NewSpecialBreakRecyclebinOp", params, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast("操作成功");
                // Only signals success; callers reload the list themselves, for example through
                // getAllRecycleBinData.
                recycleBinDataCallback.resultoptionRecycleBinDataSuccess();
            }

            @Override
            public void onError(String errorMessage) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(errorMessage);
            }
        });
    }
}

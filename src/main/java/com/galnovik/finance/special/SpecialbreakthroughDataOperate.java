/*
 * Loads the special-breakthrough home data using the user id, token and current course. It then
 * closes the ShowDialogUtils dialog and hands the ResultBean to the callback.
 */
package com.galnovik.finance.special;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

class SpecialbreakthroughDataOperate {

    /**
     * Set once in the constructor and used only from the response handlers.
     */
    private SpecialbreakthroughCallback specialbreakthroughCallback;

    SpecialbreakthroughDataOperate(SpecialbreakthroughCallback specialbreakthroughCallback) {

        this.specialbreakthroughCallback = specialbreakthroughCallback;
    }


    void getAllData() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("user_id", UserUtils.getUserUid());
        maps.put("token", UserUtils.getUserToken());
        maps.put("course_id", UserUtils.getCurrentCourseId());
        HttpManager.doPost(SpecialBreakthrougBean.class, "NewSpecialBreakHome", maps, new ICallBackData<SpecialBreakthrougBean>() {
            @Override
            public void onSuccess(SpecialBreakthrougBean response) {
                ShowDialogUtils.getInstance().dismiss();
                // Passes getResult() unchecked, so the callback may receive null.
                specialbreakthroughCallback.resultData(response.getResult());
            }

            @Override
            public void onError(String message) {
                // On failure only a toast is shown and the callback is not called, so callers get
                // no signal of the failure.
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(message);
            }
        });

    }
}

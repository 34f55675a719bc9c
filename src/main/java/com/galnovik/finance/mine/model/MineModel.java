/*
 * Issues the profile screen's requests: loading personal info, uploading a new head photo, and a
 * version check. The first two report to MinePresenter through mPresenter, while the version reply
 * is ignored by both of its callbacks.
 */
package com.galnovik.finance.mine.model;

import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.mine.presenter.MinePresenter;
import com.galnovik.finance.util.BitmapUtil;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.io.File;
import java.util.HashMap;

public class MineModel extends BaseModel<MinePresenter> {
    public MineModel(MinePresenter presenter) {
        super(presenter);
    }

    public void getPersonalInfo() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("user_id", UserUtils.getUserUid());
        parms.put("token", UserUtils.getUserToken());
        // Same theme rule as the other requests: -1 is sent as an empty string, and any other id
        // as its text.
        parms.put("themeid", UserUtils.getThId() == -1 ? "" : String.valueOf(UserUtils.getThId()));
        HttpManager.doPost(PersonalInfoBean.class, "GetPersonalInfo", parms, new ICallBackData<PersonalInfoBean>() {
            @Override
            public void onSuccess(PersonalInfoBean personalInfoBean) {
                mPresenter.resultPersonalInfo(personalInfoBean);
            }

            // A failed load does nothing: no toast and no presenter call, so the screen keeps its
            // previous info.
            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * The file is read and Base64-encoded into the parameter map before the request starts, which
     * is why it can be deleted in either callback.
     */
    public void requestModifyPhoto(File file) {

        HashMap<String, String> parms = new HashMap<>();
        parms.put("user_id", UserUtils.getUserUid());
        parms.put("token", UserUtils.getUserToken());
        parms.put("photo", BitmapUtil.getBase64StringFromFile(file));
        HttpManager.doPost(ModifyHeadPhotoBean.class, "SetPhoto", parms, new ICallBackData<ModifyHeadPhotoBean>() {
            @Override
            public void onSuccess(ModifyHeadPhotoBean responseBean) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast("修改成功");
                // The temporary image is removed after the upload; the log line is written only
                // when deleteFile reports success.
                if (FileUtils.deleteFile(file))
                    Log.e("mx", "图片临时文件已删除");
                // The presenter receives only the new icon value from the result, not the whole
                // bean.
                mPresenter.resultModifyHeadPhoto(responseBean.getResult().getIcon());
            }

            @Override
            public void onError(String message) {
                // On failure the temporary file is also removed, so a retry needs a new file.
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(message);
                if (FileUtils.deleteFile(file))
                    Log.e("mx", "图片临时文件已删除");
            }
        });
    }

    public void getVersion() {
        // Capacity 2 matches the two parameters. The version name and code are sent as text, e.g.
        // code 12 becomes "12".
        HashMap<String, String> parms = new HashMap<>(2);
        parms.put("version", AppUtils.getAppVersionName());
        parms.put("build", String.valueOf(AppUtils.getAppVersionCode()));
        HttpManager.doPost(ResponseBean.class, "GetVersion", parms, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
            }

            @Override
            public void onError(String message) {
            }
        });

    }
}

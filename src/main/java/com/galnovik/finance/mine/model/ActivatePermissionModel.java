/*
 * Sends the card-related POST requests for the activation screen and hands each parsed result to
 * ActivatePermissionPresenter through the mPresenter field from BaseModel. Each method builds a
 * fresh string map of form parameters, most with the stored token and user id, and passes
 * HttpManager.doPost a server action name and the response class to parse into. Results arrive
 * only through the anonymous ICallBackData callbacks, so the presenter methods run after the
 * request finishes, not before the call returns. Apart from getActivatePermissionData, every path
 * closes the ShowDialogUtils singleton dialog on both success and error.
 */
package com.galnovik.finance.mine.model;

import android.text.TextUtils;

import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.mine.presenter.ActivatePermissionPresenter;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

public class ActivatePermissionModel extends BaseModel<ActivatePermissionPresenter> {

    public ActivatePermissionModel(ActivatePermissionPresenter presenter) {
        super(presenter);
    }

    public void getActivatePermissionData() {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("token", UserUtils.getUserToken());
        parms.put("user_id", UserUtils.getUserUid());
        // A theme id of -1 is sent as an empty string, and any other id as its decimal text, e.g.
        // 7 becomes "7".
        parms.put("themeid", UserUtils.getThId() == -1 ? "" : String.valueOf(UserUtils.getThId()));

        HttpManager.doPost(ActivatePermissionBean.class, "GetMonthCard", parms, new ICallBackData<ActivatePermissionBean>() {
            @Override
            public void onSuccess(ActivatePermissionBean activatePermissionBean) {
                mPresenter.resultActivatePermissionData(activatePermissionBean);
            }

            @Override
            public void onError(String message) {
                // On failure the presenter receives null, so resultActivatePermissionData has to
                // accept a null bean; the server message is then shown as a toast.
                mPresenter.resultActivatePermissionData(null);
                ShowToast.showToast(message);
            }
        });
    }

    public void activateKey(String key) {
        // An empty or null key is rejected locally with a prompt toast. The dialog is closed here
        // because no request callback will run to close it.
        if (TextUtils.isEmpty(key)) {
            ShowToast.showToast("请输入激活卡号");
            ShowDialogUtils.getInstance().dismiss();
            return;
        }
        HashMap<String, String> parms = new HashMap<>();
        parms.put("token", UserUtils.getUserToken());
        parms.put("user_id", UserUtils.getUserUid());
        parms.put("card_number", key);
        HttpManager.doPost(ResponseBean.class, "ActivateCard", parms, new ICallBackData<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                ShowDialogUtils.getInstance().dismiss();
                // Success and failure both end in resultactivateKey with one string: the server
                // info text on success and the error message on failure.
                mPresenter.resultactivateKey(responseBean.getInfo());
            }

            @Override
            public void onError(String message) {
                ShowDialogUtils.getInstance().dismiss();
                mPresenter.resultactivateKey(message);
            }
        });

    }

    /**
     * Only the user id and the month card id are posted, with no token. The presenter receives the
     * order result, while a failure only shows a toast.
     */
    public void buy(String monthcardId) {

        HashMap<String, String> parms = new HashMap<>();
        parms.put("user_id", UserUtils.getUserUid());
        parms.put("monthcard_id", monthcardId);

        HttpManager.doPost(ZFBOrderBean.class, "OrderCreate", parms, new ICallBackData<ZFBOrderBean>() {
            @Override
            public void onSuccess(ZFBOrderBean zfbOrderBean) {
                ShowDialogUtils.getInstance().dismiss();
                mPresenter.resultBuy(zfbOrderBean.getResult());
            }

            @Override
            public void onError(String message) {
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(message);
            }
        });
    }

    public void getactivateCardInfo(int cardId) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("token", UserUtils.getUserToken());
        parms.put("user_id", UserUtils.getUserUid());
        parms.put("card_id", String.valueOf(cardId));
        HttpManager.doPost(ActivateCardInfoBean.class, "GetMonthCardDetailTikuBuy", parms, new ICallBackData<ActivateCardInfoBean>() {
            @Override
            public void onSuccess(ActivateCardInfoBean activateCardInfoBean) {
                ShowDialogUtils.getInstance().dismiss();
                mPresenter.resultactivateCardInfo(activateCardInfoBean.getResult());
            }

            // On failure only the dialog is closed and the presenter is not called, so the view
            // keeps whatever card detail it already had.
            @Override
            public void onError(String s) {
                ShowDialogUtils.getInstance().dismiss();

            }
        });


    }

    /**
     * Same request shape as getactivateCardInfo, but it posts to the mock-exam detail action and
     * parses ActivateMokaoInfoBean.
     */
    public void getactivateMokaoInfo(int cardId) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("token", UserUtils.getUserToken());
        parms.put("user_id", UserUtils.getUserUid());
        parms.put("card_id", String.valueOf(cardId));
        HttpManager.doPost(ActivateMokaoInfoBean.class, "GetMonthCardDetailMokaoBuy", parms, new ICallBackData<ActivateMokaoInfoBean>() {
            @Override
            public void onSuccess(ActivateMokaoInfoBean activateMokaoInfoBean) {
                ShowDialogUtils.getInstance().dismiss();
                mPresenter.resultactivateMokaoInfo(activateMokaoInfoBean.getResult());
            }

            @Override
            public void onError(String s) {
                ShowDialogUtils.getInstance().dismiss();
            }
        });
    }
}

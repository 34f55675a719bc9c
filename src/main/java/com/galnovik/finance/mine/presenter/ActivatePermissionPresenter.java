/*
 * Connects the activate-permission screen to its model: request methods forward to
 * ActivatePermissionModel, and the model reports back through the result methods, which hand data
 * to the attached view. The model is only created in ModelBinding, so every request method needs
 * that to have run first. Calls go view to presenter to model and back.
 */
package com.galnovik.finance.mine.presenter;

import com.galnovik.finance.mine.model.ActivateCardInfoBean;
import com.galnovik.finance.mine.model.ActivateMokaoInfoBean;
import com.galnovik.finance.mine.model.ActivatePermissionBean;
import com.galnovik.finance.mine.model.ActivatePermissionModel;
import com.galnovik.finance.mine.model.ZFBOrderBean;
import com.galnovik.finance.mine.view.ActivatePermissionFrView;
import com.galnovik.mvparm.base.BasePresenter;

public class ActivatePermissionPresenter extends BasePresenter<ActivatePermissionFrView> {
    /**
     * Built with this presenter so the model can call the result methods below when data arrives.
     */
    private ActivatePermissionModel model;
    @Override
    public void ModelBinding() {
        model = new ActivatePermissionModel(this);
    }


    public void getActivatePermissionData() {
        model.getActivatePermissionData();
    }

    public void resultActivatePermissionData(ActivatePermissionBean data) {
        // A result that comes back after the view has been detached is dropped here.
        if(mView!=null){
            mView.resultActivatePermissionData(data);
        }
    }

    /**
     * The key string is passed to the model unchanged, and the outcome message returns through
     * resultactivateKey.
     */
    public void activateKey(String key) {
        model.activateKey(key);
    }

    /**
     * The buy outcome returns as a ZFBOrderBean result through resultBuy.
     */
    public void buy(String goodsId) {
        model.buy(goodsId);
    }

    public void resultBuy(ZFBOrderBean.ResultBean result) {
        if(mView!=null){
            mView.resultBuy(result);
        }
    }

    /**
     * The card id goes to the model, and the answer comes back through resultactivateCardInfo.
     */
    public void getactivateCardInfo(int id) {
        model.getactivateCardInfo(id);
    }

    public void getactivateMokaoInfo(int id) {
        model.getactivateMokaoInfo(id);
    }

    public void resultactivateCardInfo(ActivateCardInfoBean.ResultBean result) {
        mView.resultactivateCardInfo(result);
    }

    public void resultactivateMokaoInfo(ActivateMokaoInfoBean.ResultBean result) {
        mView.resultactivateMokaoInfo(result);
    }

    public void resultactivateKey(String message) {
        mView.resultactivateKey(message);
    }
}

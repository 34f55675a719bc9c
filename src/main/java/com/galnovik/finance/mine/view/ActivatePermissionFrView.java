/*
 * Callbacks a presenter uses to hand an activation screen its permission data, a purchase order
 * result, card and mock info, and the response to a key activation.
 */
package com.galnovik.finance.mine.view;

import com.galnovik.finance.mine.model.ActivateCardInfoBean;
import com.galnovik.finance.mine.model.ActivateMokaoInfoBean;
import com.galnovik.finance.mine.model.ActivatePermissionBean;
import com.galnovik.finance.mine.model.ZFBOrderBean;
import com.galnovik.mvparm.base.intef.IBaseView;

public interface ActivatePermissionFrView extends IBaseView {
    void resultActivatePermissionData(ActivatePermissionBean bean);

    void resultBuy(ZFBOrderBean.ResultBean result);

    void resultactivateCardInfo(ActivateCardInfoBean.ResultBean result);

    void resultactivateMokaoInfo(ActivateMokaoInfoBean.ResultBean result);

    void resultactivateKey(String data);
}

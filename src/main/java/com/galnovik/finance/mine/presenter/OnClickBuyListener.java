package com.galnovik.finance.mine.presenter;

/**
 * Listener that is called with the goods id of an item chosen to buy.
 */
public interface OnClickBuyListener {
    void onclickBuy(String goodsId);
}

/*
 * Scroll position contract: top, bottom and jump to top checks.
 */
package com.galnovik.finance.util;

/**
 * 解决滚动事件
 */
public interface ObservableView {
    //滚动接口
    boolean isBottom();

    boolean isTop();

    void goTop();
}

/*
 * Receives the special-breakthrough home result, possibly null, after a successful request.
 */
package com.galnovik.finance.special;

public interface SpecialbreakthroughCallback {
    void resultData(SpecialBreakthrougBean.ResultBean data);
}

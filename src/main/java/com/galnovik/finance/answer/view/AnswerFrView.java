/*
 * Marker view contract for the answer fragment, adding nothing to IBaseView.
 */
package com.galnovik.finance.answer.view;

import com.galnovik.mvparm.base.intef.IBaseView;

public interface AnswerFrView extends IBaseView {
}

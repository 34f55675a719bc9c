/*
 * Callback surface for a chapter-list view: receives a chapter list bean, or a loading-status
 * baffle with message.
 */
package com.galnovik.finance.customize.view;

import com.galnovik.finance.customize.model.ChapterListBean;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.base.intef.IBaseView;

public interface ChapterListFrView extends IBaseView {
    void resultChapterList(ChapterListBean bean);
    void showBaffle(ShowLodingView.Status status, String message);
}

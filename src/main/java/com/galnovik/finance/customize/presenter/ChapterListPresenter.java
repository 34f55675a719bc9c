/*
 * Connects a chapter-list view to its model: requests go to the model, and the other public
 * methods pass loading state, placeholder status and results to the view.
 */
package com.galnovik.finance.customize.presenter;

import com.galnovik.finance.customize.model.ChapterListBean;
import com.galnovik.finance.customize.model.ChapterListModel;
import com.galnovik.finance.customize.view.ChapterListFrView;
import com.galnovik.finance.view.ShowLodingView;
import com.galnovik.mvparm.base.BasePresenter;

public class ChapterListPresenter extends BasePresenter<ChapterListFrView> {

    private ChapterListModel model;

    @Override
    public void ModelBinding() {
        model = new ChapterListModel(this);
    }

    /**
     * Requires ModelBinding to have run first, or model is still null.
     */
    public void getChapterList(int startType,String courseId) {
        model.getChapterList(startType,courseId);
    }

    /**
     * Calls arriving while mView is null are dropped instead of throwing.
     */
    public void showLoading() {
        if (mView != null) mView.showLoading();
    }

    public void dissmiss() {
        if (mView != null) mView.dismiss();
    }

    public void showBaffle(ShowLodingView.Status status, String msg) {
        if (mView != null) mView.showBaffle(status, msg);
    }

    public void resultChapterList(ChapterListBean bean) {
        if (mView != null) mView.resultChapterList(bean);
    }
}

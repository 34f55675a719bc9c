/*
 * The minimal view contract presenters call to show and hide a loading indicator.
 */
package com.galnovik.mvparm.base.intef;

public interface IBaseView {
    void showLoading();

    void dismiss();
}

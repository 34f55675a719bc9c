/*
 * Holds the presenter given at construction so model subclasses can report back to it.
 */
package com.galnovik.mvparm.base;

public class BaseModel<P> {
    protected P mPresenter;

    public BaseModel(P presenter) {
        this.mPresenter = presenter;
    }
}

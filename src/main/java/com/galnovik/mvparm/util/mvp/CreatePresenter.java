/*
 * Runtime annotation for a type that lists presenter classes; runtime retention lets the list be
 * read by reflection while the program runs.
 */
package com.galnovik.mvparm.util.mvp;

import com.galnovik.mvparm.base.BasePresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标在 Activity / Fragment 上，列出要创建的 presenter
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    Class<? extends BasePresenter>[] presenter();
}

/*
 * A base presenter holding a view reference, plus static helpers used by the activity and fragment
 * bases. createPresenters reads @CreatePresenter on the view class and builds each listed
 * presenter with its no-arg constructor. It sets the view, calls ModelBinding, then injects the
 * presenter into matching @PresenterVariable fields. detachViews clears the views again.
 */
package com.galnovik.mvparm.base;

import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<V> {
    protected V mView;

    /**
     * Called once, right after mView is set, so the subclass can build its model.
     */
    public abstract void ModelBinding();

    /**
     * 按 @CreatePresenter 创建 presenter，绑定 view 与 model，注入 @PresenterVariable 字段
     */
    @SuppressWarnings("unchecked")
    static List<BasePresenter> createPresenters(Object view) {
        List<BasePresenter> presenters = new ArrayList<>();
        CreatePresenter annotation = view.getClass().getAnnotation(CreatePresenter.class);
        // A view without the annotation gets an empty list, not null.
        if (annotation == null) return presenters;
        try {
            for (Class<? extends BasePresenter> clazz : annotation.presenter()) {
                BasePresenter presenter = clazz.newInstance();
                presenter.mView = view;
                presenter.ModelBinding();
                presenters.add(presenter);
                // getDeclaredFields sees only fields declared on the view's own class, not
                // inherited ones. Each annotated field whose type accepts this presenter receives
                // it. If several presenters fit one field, the last one listed wins.
                for (Field field : view.getClass().getDeclaredFields()) {
                    if (field.isAnnotationPresent(PresenterVariable.class) && field.getType().isInstance(presenter)) {
                        field.setAccessible(true);
                        field.set(view, presenter);
                    }
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
            // A presenter without an accessible no-arg constructor fails here as an unchecked
            // exception while the view is being created.
            throw new RuntimeException(e);
        }
        return presenters;
    }

    static void detachViews(List<BasePresenter> presenters) {
        for (BasePresenter presenter : presenters) {
            presenter.mView = null;
        }
    }
}

/*
 * A base fragment that inflates the layout id returned by getContentView. Once the view exists, it
 * calls initView, initListener and initData in that order. findView looks up ids in the stored
 * root view, and jump starts another activity with optional extras.
 */
package com.galnovik.mvparm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础 Fragment：布局与 initView / initListener / initData 模板方法；BaseMvpFragment 在它之上加 presenter
 */
public abstract class BaseFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(getContentView(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This order lets listeners bind to views found in initView before initData fills them.
        initView();
        initListener();
        initData();
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public void jump(Class<?> clazz, Context context) {
        jump(clazz, null, context);
    }

    public void jump(Class<?> clazz, Bundle bundle, Context context) {
        Intent intent = new Intent(context, clazz);
        // A null bundle means no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }
}

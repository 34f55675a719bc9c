/*
 * A base activity that sets the layout and creates the presenters named by its annotation, then
 * runs initView, initListener and initData. It implements IBaseView with the shared progress
 * dialog and clears the presenters' view references in onDestroy.
 */
package com.galnovik.mvparm.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.galnovik.mvparm.base.intef.IBaseView;
import com.galnovik.mvparm.util.ShowDialogUtils;

import java.util.List;

public abstract class BaseMvpActivity extends AppCompatActivity implements View.OnClickListener, IBaseView {
    private List<BasePresenter> presenters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        // Presenters are created and injected before the init hooks, so those hooks can use the
        // injected fields.
        presenters = BasePresenter.createPresenters(this);
        initView();
        initListener();
        initData();
    }

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showLoading() {
        ShowDialogUtils.getInstance().showProgressDialog(this, "");
    }

    @Override
    public void dismiss() {
        ShowDialogUtils.getInstance().dismiss();
    }

    public void jump(Class<?> clazz) {
        jump(clazz, null, false);
    }

    public void jump(Class<?> clazz, boolean isFinish) {
        jump(clazz, null, isFinish);
    }

    /**
     * 跳转页面，isFinish 为 true 时关闭当前页面
     */
    public void jump(Class<?> clazz, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
        // finish comes after startActivity, so the current page closes while the new one opens.
        if (isFinish) finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops each presenter's reference to this activity so presenters do not keep holding it.
        BasePresenter.detachViews(presenters);
    }
}

/*
 * A fragment base that adds annotated presenters, IBaseView dialog handling and one
 * visible/invisible callback pair. Visibility combines three signals: resumed, not hidden, and the
 * ViewPager user-visible hint. Each lifecycle or hint change recomputes it through
 * dispatchSupportVisible, which fires a callback only when the combined value changes.
 */
package com.galnovik.mvparm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.galnovik.mvparm.base.intef.IBaseView;
import com.galnovik.mvparm.util.ShowDialogUtils;

import java.util.List;

public abstract class BaseMvpFragment extends BaseFragment implements View.OnClickListener, IBaseView {
    protected Context mContext;
    private List<BasePresenter> presenters;
    //对用户可见
    private boolean supportVisible;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Presenters are created before super so they are injected before BaseFragment runs the
        // init hooks.
        presenters = BasePresenter.createPresenters(this);
        super.onViewCreated(view, savedInstanceState);
    }

    public BasePresenter getPresenter() {
        // Returns the first presenter listed in the annotation, or null when none are listed. Only
        // valid after onViewCreated.
        return presenters.isEmpty() ? null : presenters.get(0);
    }

    /**
     * 显示或隐藏时回调：可见（恢复且未隐藏、在 ViewPager 中被选中）
     */
    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    private void dispatchSupportVisible(boolean visible) {
        // Calls that repeat the current value are ignored. For example, onResume after
        // setUserVisibleHint(true) does not fire onSupportVisible twice.
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) onSupportVisible();
        else onSupportInvisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment counts as visible only if it is not hidden and is the selected
        // ViewPager page.
        dispatchSupportVisible(!isHidden() && getUserVisibleHint());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing reports invisible in every case.
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        dispatchSupportVisible(!hidden && isResumed() && getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is resumed. isResumed stops visibility from
        // being reported too early, and onResume reports it later.
        dispatchSupportVisible(isVisibleToUser && isResumed() && !isHidden());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void showLoading() {
        ShowDialogUtils.getInstance().showProgressDialog(getActivity(), "");
    }

    @Override
    public void dismiss() {
        ShowDialogUtils.getInstance().dismiss();
    }

    /**
     * 跳转页面，isFinish 为 true 时关闭所在的 activity
     */
    public void jump(Class<?> clazz, Bundle bundle, boolean isFinish) {
        jump(clazz, bundle, getActivity());
        // Finishes the host activity, not just this fragment.
        if (isFinish) getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before any view was created, when presenters was never
        // assigned.
        if (presenters != null) BasePresenter.detachViews(presenters);
    }
}

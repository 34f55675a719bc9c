package com.galnovik.finance.home.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.galnovik.finance.R;
import com.galnovik.finance.mine.ui.MineFragment;
import com.galnovik.mvparm.base.BaseMvpActivity;

/**
 * 首页：底部各个 tab 的 fragment 在这里切换
 */
public class HomeActivity extends BaseMvpActivity {
    private final Fragment[] fragments = new Fragment[4];
    //当前显示的 tab
    private int pos = 3;

    @Override
    protected int getContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        fragments[3] = MineFragment.newInstance();
        showFragment(3, pos);
    }

    /**
     * 显示第 index 个 tab，隐藏 fromPos 的
     */
    public void showFragment(int index, int fromPos) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(fragments[fromPos]);
        Fragment fragment = fragments[index];
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_home_content, fragment);
        }
        transaction.show(fragment).commit();
        pos = index;
    }

    public int getPos() {
        return pos;
    }
}

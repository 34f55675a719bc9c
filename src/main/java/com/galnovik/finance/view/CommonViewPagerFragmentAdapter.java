/*
 * Pages the caller's BaseFragment list by index without copying it, and supplies no titles. A null
 * list gives zero pages instead of an exception.
 */
package com.galnovik.finance.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galnovik.mvparm.base.BaseFragment;

import java.util.List;

/**
 * 通用的 Fragment ViewPager 适配器，标题由指示器自己提供
 */
public class CommonViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public CommonViewPagerFragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}

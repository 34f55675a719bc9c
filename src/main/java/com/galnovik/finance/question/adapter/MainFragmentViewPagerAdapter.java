/*
 * Pages two lists, fragments and titles, matched by index. It keeps the caller's lists instead of
 * copying them, so later changes to those lists reach the pager only once it is notified.
 */
package com.galnovik.finance.question.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 题库页里“日积月累”“专项突破”两页的适配器，标题与页面一一对应
 */
public class MainFragmentViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;

    public MainFragmentViewPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or short title list gives a null title instead of throwing. For example, two
        // fragments with one title give null for page 1.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}

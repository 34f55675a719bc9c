/*
 * Feeds a vertical pager one AnswerFragment per page. setData keeps a private copy of the list it
 * is given and rebuilds the pages through notifyDataSetChanged, and getItem and getCount read that
 * copy. getFragment returns the adapter's own list, not the caller's.
 */
package com.galnovik.finance.answer.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galnovik.finance.answer.ui.AnswerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题页竖向 ViewPager（YViewPager）的适配器，每道题一个 AnswerFragment
 */
public class VerticalAnswerViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so getCount returns 0 before any setData call.
     */
    private List<AnswerFragment> fragments = new ArrayList<>();

    public VerticalAnswerViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 设置全部题目（model 每次加载后传回累加后的完整列表），复制一份，不改动调用方的列表
     */
    public void setData(ArrayList<AnswerFragment> data) {
        // A null argument gives an empty pager instead of a NullPointerException in getCount.
        fragments = data == null ? new ArrayList<AnswerFragment>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public List<AnswerFragment> getFragment() {
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

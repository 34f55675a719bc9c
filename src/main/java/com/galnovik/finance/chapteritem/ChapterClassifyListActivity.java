/*
 * Sets up chapter practice as two tabs, one for all questions and one for questions not yet done.
 * Each tab is a fragment built from the knowledge point and outline ids taken from the intent
 * extras. A MagicIndicator navigator is bound to the ViewPager that holds the fragments.
 */
package com.galnovik.finance.chapteritem;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.galnovik.finance.R;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CommonViewPagerFragmentAdapter;
import com.galnovik.mvparm.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 章节练习
 */
public class ChapterClassifyListActivity extends BaseToolBarActivity {

    private String pointid;//知识点id
    private String dagangidid;//大纲id

    @Override
    protected void initView() {
        disableDivider();
        Bundle extras = getIntent().getExtras();
        setTitle(UserUtils.getCurrentCourseName());
        // The extras are read by key, and the keys differ in case ("Pointid", "dagangid"), so the
        // launching code must use exactly these keys.
        pointid = extras.getString("Pointid");
        dagangidid = extras.getString("dagangid");
        // This call must come after both ids are read, because the fragments are created from them
        // inside initViewPager.
        initViewPager(findViewById(R.id.ac_chapterclassify_magic_indicator),findViewById(R.id.ac_chapterclassify_view_pager));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    private void initViewPager(MagicIndicator magicIndicator, ViewPager ac_chapterclassify_view_pager) {
        // The navigator adapter gets the pager so that tapping a tab title can change the page.
        ChapterClassifyNavigatorAdapter adapter = new ChapterClassifyNavigatorAdapter(ac_chapterclassify_view_pager);
        List<BaseFragment> baseFragmentList = new ArrayList<>();

        // The order of the list sets the page order, so the all-questions page is index 0 and the
        // not-done page is index 1. The tab titles must follow the same order.
        baseFragmentList.add(AllTestChapterListFragment.newInstance(pointid,dagangidid));
        baseFragmentList.add(DoTestChapterListFragment.newInstance(pointid,dagangidid)); //未做
        ac_chapterclassify_view_pager.setAdapter(new CommonViewPagerFragmentAdapter(getSupportFragmentManager(),baseFragmentList));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The divider has no colour set and reports an intrinsic width of 200 pixels. The layout
        // uses this width as a blank gap between the tab titles.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return 200;
            }
        });
        // Binding keeps the indicator in step with the pager while it scrolls and when a page is
        // selected.
        ViewPagerHelper.bind(magicIndicator, ac_chapterclassify_view_pager);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_chapter_classify;
    }
}

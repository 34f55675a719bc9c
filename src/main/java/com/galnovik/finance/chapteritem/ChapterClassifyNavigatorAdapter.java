/*
 * Builds the two-tab title bar, 全部 and 未做, for a MagicIndicator CommonNavigator tied to a
 * ViewPager. Each title view is tagged with its index and shares one click listener that moves the
 * pager to that index. The navigator shifts title colours between grey and yellow as pages change,
 * and the underline indicator is created hidden.
 */
package com.galnovik.finance.chapteritem;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ChapterClassifyNavigatorAdapter extends CommonNavigatorAdapter {
    private final ViewPager mFr_furriculum_view_pager;
    private String[] curriculumTitleName = new String[]{"全部","未做"};
    /**
     * Reads the Integer tag set in getTitleView; tapping the second title gives tag 1 and shows
     * page 1, and the cast fails on a view without an int tag.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mFr_furriculum_view_pager.setCurrentItem((int) v.getTag());
        }
    };

    public ChapterClassifyNavigatorAdapter(ViewPager mFr_furriculum_view_pager) {
        this.mFr_furriculum_view_pager = mFr_furriculum_view_pager;
    }

    @Override
    public int getCount() {
        // The titles array is set at its declaration and never reassigned, so this returns 2.
        return curriculumTitleName == null ? 0 : curriculumTitleName.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);   //获取到每个标题View
        simplePagerTitleView.setText(curriculumTitleName[index]);  //设置标题View的文字
        simplePagerTitleView.setSelectedColor(Color.parseColor("#ffc002"));
        simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
        simplePagerTitleView.setTextSize(15);
        // The tag is the page index that the shared click listener turns back into a pager
        // position.
        simplePagerTitleView.setTag(index);
        simplePagerTitleView.setOnClickListener(onClickListener);
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setColors(Color.parseColor("#ffc002"));
        indicator.setRoundRadius(2f);
        indicator.setLineHeight(4f);  //下划线高度
        // Hidden, so the selected tab is marked only by its text colour; the settings around it
        // set the underline's colour, rounding, height and wrap-content width for when it is
        // shown.
        indicator.setVisibility(View.GONE);
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        return indicator;
    }
}

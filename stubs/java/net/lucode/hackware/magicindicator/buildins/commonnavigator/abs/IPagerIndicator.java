// Stand-in for MagicIndicator by hackware1993 (not served): the indicator of a CommonNavigator (e.g. a line under the selected title), fed with the pager's scroll and the titles' positions.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.RectF;

import java.util.List;

public interface IPagerIndicator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Where the titles are, in the indicator's own coordinates, one entry per title: the whole title view and
     * the part its text takes.
     */
    void onPositionDataProvide(List<RectF> titleBounds, List<RectF> contentBounds);
}

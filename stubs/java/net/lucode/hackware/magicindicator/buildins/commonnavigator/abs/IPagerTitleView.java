// Stand-in for MagicIndicator by hackware1993 (not served): a title in a CommonNavigator, told by the navigator how selected it is.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    /** The title's page became the selected page. */
    void onSelected(int index, int totalCount);

    /** The title's page stopped being the selected page. */
    void onDeselected(int index, int totalCount);

    /** The pager is scrolling away from the title's page; 0 = still fully selected, 1 = fully left. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** The pager is scrolling towards the title's page; 0 = not selected yet, 1 = fully selected. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}

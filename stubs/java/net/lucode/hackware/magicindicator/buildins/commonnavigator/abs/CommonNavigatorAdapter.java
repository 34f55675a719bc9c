// Stand-in for MagicIndicator by hackware1993 (not served): what a CommonNavigator asks its caller for: the number of titles, each title view and the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    /** Number of titles (one per page). */
    public abstract int getCount();

    /** The title view for the page at {@code index} (a View implementing IPagerTitleView). */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator drawn along the titles (a View implementing IPagerIndicator), or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}

/*
 * EventBus payload saying whether a touch is active, whether the view is scrolled away from its
 * top, and a subjective flag.
 */
package com.galnovik.finance.util;

import com.galnovik.finance.event.Event;

//滑动事件传递
public class TouchScrollEvent implements Event {
    public boolean isCheck;//是否正在滑动
    public boolean isScrollTop;//scrollview是否不在顶部
    public boolean isSubjective = false;//主观题

    public TouchScrollEvent(boolean isCheck, boolean isScrollTop, boolean isSubjective) {
        this.isCheck = isCheck;
        this.isScrollTop = isScrollTop;
        this.isSubjective = isSubjective;
    }

}

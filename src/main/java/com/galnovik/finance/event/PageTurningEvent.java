/*
 * Immutable event that carries a target page index, fixed at construction and read back unchanged.
 */
package com.galnovik.finance.event;

/**
 * 答题卡点击题号后，答题页跳到对应的页（从 0 开始）
 */
public class PageTurningEvent implements Event {
    private int pagePosition;

    public PageTurningEvent(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public int getPagePosition() {
        return pagePosition;
    }
}

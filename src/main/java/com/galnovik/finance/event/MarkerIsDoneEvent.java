/*
 * Immutable event that carries one answered flag, fixed when it is constructed.
 */
package com.galnovik.finance.event;

/**
 * 当前题目是否已作答（提交），用来标记答题卡和“下一题”的判断
 */
public class MarkerIsDoneEvent implements Event {
    private boolean done;

    public MarkerIsDoneEvent(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }
}

package com.galnovik.mvparm.view.hellocharts.model;

/**
 * hellocharts 的坐标轴，加上及格线标记（setHaspassLine）。
 * <p>
 * The pass line marks the pass mark on a score axis (SpurtTestCharts' Y axis, scores 0..100): a horizontal line
 * at {@link #getPassValue()} across the chart. Only the flag and the value are kept here; lecho's
 * AxesRenderer does not read them, so nothing draws the line unless a renderer asks {@link #hasPassLine()}.
 * Everything else (values, text size and colour, lines, separation line) is lecho's Axis.
 */
public class Axis extends lecho.lib.hellocharts.model.Axis {
    /** 及格分：满分 100 时的及格线（接口示例 pass_mark : 60）。 */
    public static final float DEFAULT_PASS_VALUE = 60f;

    private boolean haspassLine;
    private float passValue = DEFAULT_PASS_VALUE;

    public Axis() {
        super();
    }

    /** 是否显示及格线 */
    public Axis setHaspassLine(boolean haspassLine) {
        this.haspassLine = haspassLine;
        return this;
    }

    public boolean hasPassLine() {
        return haspassLine;
    }

    /** 及格线所在的轴值 */
    public float getPassValue() {
        return passValue;
    }
}

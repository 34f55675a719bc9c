/*
 * Single-value bean whose capitalised FinishPercent field is read-only and deserialized.
 */
package com.galnovik.finance.special;

/**
 * 某个知识点的完成百分比（报告里的柱子）
 */
public class PointPercentBean {
    private float FinishPercent;

    public float getFinishPercent() {
        return FinishPercent;
    }
}

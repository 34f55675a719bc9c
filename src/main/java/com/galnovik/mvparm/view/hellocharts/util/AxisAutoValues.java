package com.galnovik.mvparm.view.hellocharts.util;

/**
 * Data used to configure axis when its values should be generated automatically.
 */
public class AxisAutoValues {
    /**
     * auto-generated values.
     */
    public float[] values = new float[0];
    /**
     * number of axis values (labels).
     */
    public int valuesNumber;
    /**
     * number of decimals used in axis values.
     */
    public int decimals;
}

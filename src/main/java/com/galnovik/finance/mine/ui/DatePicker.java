/*
 * Subclasses the platform date picker, passing each constructor straight through to the matching
 * framework one so layouts can declare it under this name.
 */
package com.galnovik.finance.mine.ui;

import android.content.Context;
import android.util.AttributeSet;

public class DatePicker extends android.widget.DatePicker {
    private int year;
    private int month;
    private int day;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    public DatePicker(Context context) {
        super(context);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

// Stand-in for Android-PickerView (not served): a platform DatePicker limited to the given range; 确定 hands the chosen day to the listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    private final OnTimeSelectListener listener;
    private final DatePicker picker;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, Calendar startDate,
                          Calendar endDate, int submitColor, int cancelColor) {
        super(context, submitColor, cancelColor);
        this.listener = listener;
        picker = new DatePicker(context);
        if (startDate != null) picker.setMinDate(startDate.getTimeInMillis());
        if (endDate != null) picker.setMaxDate(endDate.getTimeInMillis());
        // The platform picker does not clamp the start date itself.
        long millis = date == null ? System.currentTimeMillis() : date.getTimeInMillis();
        if (startDate != null) millis = Math.max(millis, startDate.getTimeInMillis());
        if (endDate != null) millis = Math.min(millis, endDate.getTimeInMillis());
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(millis);
        picker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        setContent(picker);
    }

    @Override
    void onSubmit(View v) {
        Calendar chosen = new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        listener.onTimeSelect(chosen.getTime(), v);
    }
}

/*
 * A month-grid calendar drawn entirely in onDraw. A week bar sits on top, then the shown month is
 * laid out from its first weekday, and each day gets an optional mark, a selection fill and a
 * colour by state. Its state is the shown year and month, the selected date, an inclusive yyyyMMdd
 * range and a map of marks; setRange, scrollToPre, scrollToNext and taps change it, then re-layout
 * or redraw and notify listeners. Months are compared as year*12+month and dates as yyyyMMdd
 * integers.
 */
package com.galnovik.mvparm.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.Map;

/**
 * 月历：一个月的日期按 7 列（周日开头）排开，顶部星期栏；
 * 带标记的日期按标记颜色画进度圈（标记文字是 0..100 的数字时）或标记文字，选中日期实心高亮；
 * 点击日期选中并回调，scrollToPre/scrollToNext 切换月份并回调月份变化。月份均为 1..12。
 */
public class CalendarView extends View {

    /**
     * Taps on out-of-range days go to onCalendarOutOfRange and leave the selection unchanged. In
     * this view, onCalendarSelect is called only from a tap, always with isClick true.
     */
    public interface OnCalendarSelectListener {
        /**
         * 点了范围外的日期
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Captured once in the constructor from the device clock.
     */
    private final int curYear, curMonth, curDay;
    private int showYear, showMonth;
    private Calendar selectedCalendar;
    // yyyyMMdd
    private int minDate = 19000101, maxDate = 20991231;
    /**
     * Replaced as a whole by setSchemeDate and looked up by date key, both when drawing and when
     * filling a Calendar's mark.
     */
    private Map<String, Calendar> schemeDate = new HashMap<>();
    private OnCalendarSelectListener onCalendarSelectListener;
    private OnMonthChangeListener onMonthChangeListener;

    private final Paint weekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint schemeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    /**
     * cellHeight is the preferred row height used in onMeasure only; drawing uses cellHeight(),
     * which divides the actual height among the rows.
     */
    private final float weekBarHeight, cellHeight, ringWidth;
    private final int touchSlop;
    /**
     * Touch-down position, compared on ACTION_UP to tell a tap from a drag.
     */
    private float downX, downY;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar today = java.util.Calendar.getInstance();
        curYear = today.get(java.util.Calendar.YEAR);
        curMonth = today.get(java.util.Calendar.MONTH) + 1;
        curDay = today.get(java.util.Calendar.DAY_OF_MONTH);
        showYear = curYear;
        showMonth = curMonth;
        // Starts on today's month with today selected.
        selectedCalendar = create(curYear, curMonth, curDay);

        weekBarHeight = dp(30);
        cellHeight = dp(44);
        ringWidth = dp(2);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        weekPaint.setTextAlign(Paint.Align.CENTER);
        weekPaint.setTextSize(sp(12));
        weekPaint.setColor(Color.parseColor("#999999"));

        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTextSize(sp(15));

        schemeTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeTextPaint.setTextSize(sp(9));

        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(Color.parseColor("#eeeeee"));

        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(ringWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setColor(Color.parseColor("#ffc002"));
    }

    /**
     * 可选日期范围（含两端），显示的月份和选中日期会被拉回范围内
     */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        // Packs a date as yyyyMMdd; for example, 2023, 9, 5 becomes 20230905.
        minDate = minYear * 10000 + minYearMonth * 100 + minYearDay;
        maxDate = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
        // Month index: December 2023 is 2023*12+12 and January 2024 is 2024*12+1, exactly one
        // more, so months compare across years.
        int showIndex = showYear * 12 + showMonth;
        if (showIndex > maxYear * 12 + maxYearMonth) {
            showYear = maxYear;
            showMonth = maxYearMonth;
        } else if (showIndex < minYear * 12 + minYearMonth) {
            showYear = minYear;
            showMonth = minYearMonth;
        }
        // Resets the selection if it left the range or is no longer in the shown month. It falls
        // back to today or the 1st, pulled into the range.
        if (!isInRange(selectedCalendar.getYear(), selectedCalendar.getMonth(), selectedCalendar.getDay())
                || selectedCalendar.getYear() != showYear || selectedCalendar.getMonth() != showMonth) {
            selectedCalendar = defaultSelected(showYear, showMonth);
        }
        // requestLayout is needed because the clamped month can have a different number of rows.
        requestLayout();
        invalidate();
        // Notifies only when clamping actually moved the shown month.
        if (onMonthChangeListener != null && showIndex != showYear * 12 + showMonth) {
            onMonthChangeListener.onMonthChange(showYear, showMonth);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.onCalendarSelectListener = listener;
    }

    /**
     * 设置时立即回调一次当前显示的月份，之后每次切换月份回调
     */
    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.onMonthChangeListener = listener;
        if (listener != null) {
            // Fires immediately so the listener can load data for the month already on screen.
            listener.onMonthChange(showYear, showMonth);
        }
    }

    /**
     * 今天的年
     */
    public int getCurYear() {
        return curYear;
    }

    /**
     * 今天的月（1..12）
     */
    public int getCurMonth() {
        return curMonth;
    }

    /**
     * 当前选中的日期（带上它的标记）
     */
    public Calendar getSelectedCalendar() {
        // The mark is copied in when the selection is read, so a date selected before
        // setSchemeDate still reports its current mark.
        fillScheme(selectedCalendar);
        return selectedCalendar;
    }

    /**
     * 标记日期，key 为 Calendar.toString()（yyyyMMdd），整体替换原有标记
     */
    public void setSchemeDate(Map<String, Calendar> schemeDate) {
        // A null map becomes an empty one so that lookups need no null check.
        this.schemeDate = schemeDate == null ? new HashMap<String, Calendar>() : schemeDate;
        invalidate();
    }

    /**
     * 上个月（早于范围时不动）
     */
    public void scrollToPre(boolean smoothScroll) {
        int year = showYear;
        int month = showMonth - 1;
        if (month < 1) {
            month = 12;
            year--;
        }
        // (minDate/100)%100 extracts the month, so the whole month containing minDate stays
        // reachable even if its early days are out of range.
        if (year * 12 + month < (minDate / 10000) * 12 + (minDate / 100) % 100) {
            return;
        }
        showMonth(year, month);
    }

    /**
     * 下个月（晚于范围时不动）
     */
    public void scrollToNext(boolean smoothScroll) {
        int year = showYear;
        int month = showMonth + 1;
        if (month > 12) {
            month = 1;
            year++;
        }
        // Same month-level check against maxDate's year and month.
        if (year * 12 + month > (maxDate / 10000) * 12 + (maxDate / 100) % 100) {
            return;
        }
        showMonth(year, month);
    }

    // 切月后选中：本月选今天，其它月选 1 号（都拉回范围内）
    private void showMonth(int year, int month) {
        showYear = year;
        showMonth = month;
        // Every month switch replaces the selection, including a day the user tapped earlier.
        selectedCalendar = defaultSelected(year, month);
        requestLayout();
        invalidate();
        if (onMonthChangeListener != null) {
            onMonthChangeListener.onMonthChange(year, month);
        }
    }

    private Calendar defaultSelected(int year, int month) {
        // Today when showing today's month, otherwise the 1st.
        int day = year == curYear && month == curMonth ? curDay : 1;
        int date = year * 10000 + month * 100 + day;
        // The day is pulled to a bound only when that bound lies in this month. With minDate
        // 20240310, March 2024 selects the 10th instead of the 1st; other months keep their day.
        if (date < minDate && minDate / 100 == year * 100 + month) {
            day = minDate % 100;
        } else if (date > maxDate && maxDate / 100 == year * 100 + month) {
            day = maxDate % 100;
        }
        return create(year, month, day);
    }

    private boolean isInRange(int year, int month, int day) {
        int date = year * 10000 + month * 100 + day;
        return date >= minDate && date <= maxDate;
    }

    private static Calendar create(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        return calendar;
    }

    private void fillScheme(Calendar calendar) {
        Calendar scheme = schemeDate.get(calendar.toString());
        // Clears the mark when none is stored, so no stale mark remains on the Calendar.
        calendar.setScheme(scheme == null ? null : scheme.getScheme());
        calendar.setSchemeColor(scheme == null ? 0 : scheme.getSchemeColor());
    }

    // 本月 1 号是星期几（周日为 0）
    private int firstOffset() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // clear() removes the current time fields so only the date set next counts;
        // java.util.Calendar months are 0-based, hence showMonth - 1.
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so Sunday becomes column 0, matching the order of WEEK.
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(showYear, showMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private int rows() {
        // Ceiling of the used cells over 7. A 31-day month starting on Saturday (offset 6) needs
        // (6+31+6)/7 = 6 rows.
        return (firstOffset() + daysInMonth() + 6) / 7;
    }

    private float cellHeight() {
        // Derived from the real height, so the rows always fill the view below the week bar.
        return (getHeight() - getPaddingTop() - getPaddingBottom() - weekBarHeight) / rows();
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent unless it is unspecified, in which case it is 320dp. Height is
        // the week bar plus one preferred row per week, plus padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) dp(320) : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (weekBarHeight + rows() * cellHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float cellW = cellWidth();
        float cellH = cellHeight();
        // Nothing is drawn until the view has a usable size.
        if (cellW <= 0 || cellH <= 0) return;

        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], left + cellW * (i + 0.5f), baseline(top + weekBarHeight / 2, weekPaint), weekPaint);
        }

        float gridTop = top + weekBarHeight;
        int offset = firstOffset();
        int days = daysInMonth();
        float radius = Math.min(cellW, cellH) / 2 - dp(3);
        for (int day = 1; day <= days; day++) {
            // Cells are counted from the first column of the first row. With offset 3, day 1 is
            // index 3 (row 0, column 3) and day 5 is index 7 (row 1, column 0).
            int index = offset + day - 1;
            float cx = left + cellW * (index % 7 + 0.5f);
            float cy = gridTop + cellH * (index / 7 + 0.5f);
            boolean inRange = isInRange(showYear, showMonth, day);
            boolean selected = selectedCalendar.getYear() == showYear && selectedCalendar.getMonth() == showMonth
                    && selectedCalendar.getDay() == day;
            boolean today = showYear == curYear && showMonth == curMonth && day == curDay;

            Calendar scheme = schemeDate.get(Calendar.key(showYear, showMonth, day));
            Integer percent = scheme == null ? null : parsePercent(scheme.getScheme());
            // A mark whose text parses as an integer is drawn as a progress ring; any other text
            // is drawn as a small label below the number.
            if (percent != null) {
                // 标记是进度数字：底圈 + 按进度的彩色圆弧
                arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
                canvas.drawOval(arcRect, ringPaint);
                if (percent > 0) {
                    arcPaint.setColor(scheme.getSchemeColor());
                    // The arc starts at -90 degrees, the top, and sweeps clockwise; a value of 25
                    // sweeps 90 degrees.
                    canvas.drawArc(arcRect, -90, 360f * percent / 100, false, arcPaint);
                }
            }
            if (selected) {
                // Inset by one and a half ring widths so the fill sits inside any progress ring.
                canvas.drawCircle(cx, cy, radius - ringWidth * 1.5f, selectPaint);
            }
            if (scheme != null && percent == null && scheme.getScheme() != null) {
                // White on the selected fill, so the label stays readable.
                schemeTextPaint.setColor(selected ? Color.WHITE : scheme.getSchemeColor());
                canvas.drawText(scheme.getScheme(), cx, cy + radius * 0.75f, schemeTextPaint);
            }

            int color;
            // For the number's colour, selection takes precedence over out-of-range, and
            // out-of-range takes precedence over today.
            if (selected) {
                color = Color.WHITE;
            } else if (!inRange) {
                color = Color.parseColor("#cccccc");
            } else if (today) {
                color = Color.parseColor("#ff7e00");
            } else {
                color = Color.parseColor("#333333");
            }
            dayPaint.setColor(color);
            // Set for every day because one Paint is shared by all cells.
            dayPaint.setFakeBoldText(today);
            canvas.drawText(String.valueOf(day), cx, baseline(cy, dayPaint), dayPaint);
        }
    }

    private static Integer parsePercent(String scheme) {
        if (scheme == null) return null;
        try {
            int value = Integer.parseInt(scheme.trim());
            // Clamped to 0..100, so "150" gives 100, "-5" gives 0 and " 40 " gives 40 after
            // trimming.
            return Math.max(0, Math.min(100, value));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static float baseline(float centerY, Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Converts a vertical centre into the baseline that drawText expects.
        return centerY - (fm.ascent + fm.descent) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Consuming DOWN is what makes the matching UP arrive here.
                return true;
            case MotionEvent.ACTION_UP:
                // Only a tap within the touch slop counts; a drag or swipe selects nothing.
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    int day = dayAt(event.getX(), event.getY());
                    if (day > 0) {
                        // Routes the tap through the standard click path as well, so any click
                        // listener and accessibility handling see it.
                        performClick();
                        onDayClick(day);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    // 坐标处的日期，空格或星期栏返回 0
    private int dayAt(float x, float y) {
        float gridTop = getPaddingTop() + weekBarHeight;
        float cellW = cellWidth();
        float cellH = cellHeight();
        // Taps on the week bar or left of the padding give 0.
        if (cellW <= 0 || cellH <= 0 || y < gridTop || x < getPaddingLeft()) return 0;
        int col = (int) ((x - getPaddingLeft()) / cellW);
        int row = (int) ((y - gridTop) / cellH);
        // Taps below the last week or right of the seventh column give 0.
        if (col > 6 || row >= rows()) return 0;
        // Inverts the drawing index: row 1, column 0 with offset 3 gives 1*7+0-3+1 = 5.
        int day = row * 7 + col - firstOffset() + 1;
        return day >= 1 && day <= daysInMonth() ? day : 0;
    }

    private void onDayClick(int day) {
        Calendar calendar = create(showYear, showMonth, day);
        fillScheme(calendar);
        // An out-of-range tap still reports the date with its mark but does not move the
        // selection.
        if (!isInRange(showYear, showMonth, day)) {
            if (onCalendarSelectListener != null) {
                onCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        selectedCalendar = calendar;
        invalidate();
        if (onCalendarSelectListener != null) {
            onCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}

/*
 * A compound calendar header that inflates its own layout around a CalendarView, with back and
 * next arrows and a year and month title. Page changes update the stored year and month and are
 * passed on to a listener. setCalenderData fills a day-keyed map of task entries and marks those
 * days on the calendar with their progress. Selecting a day looks that day up in the map and hands
 * the entry to the listener. Entries are attached to whichever month was last stored, so that
 * month must be set before data arrives.
 */
package com.galnovik.mvparm.view.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.mvparm.R;
import com.galnovik.mvparm.http.httpbean.DailyContactBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageCalender extends LinearLayout implements CalendarView.OnCalendarSelectListener, View.OnClickListener
        , CalendarView.OnMonthChangeListener{

    /**
     * Captured once when the view is created, so "today" throughout this class means the moment of
     * construction, not the current time.
     */
    java.util.Calendar systemcalendar = java.util.Calendar.getInstance();
    private ImageView mIv_home_canlder_back;
    private ImageView mIv_home_canlder_next;
    private TextView mTv_home_canlder_title;
    private CalendarView mCa_home_calendarView;
    /**
     * Maps day of month to that day's entry for the displayed month only; it stays null until
     * setCalenderData first runs and is cleared on each later call.
     */
    private Map<Integer, DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean> todayTaskCalendarMap;
    private OnCalenderChangerListener onCalenderChangerListener;

    /**
     * One-based month, as passed to onMonthChange; both stay zero until a month change or a setter
     * runs, and with zero no entry is ever skipped as lying after today.
     */
    private int currentSelectYear,currentSelectMonth;


    public HomePageCalender(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_homepage_calender, this, true);

        mIv_home_canlder_back = (ImageView) findViewById(R.id.iv_home_canlder_back);
        mIv_home_canlder_next = (ImageView) findViewById(R.id.iv_home_canlder_next);
        mTv_home_canlder_title = (TextView) findViewById(R.id.tv_home_canlder_title);
        mCa_home_calendarView = (CalendarView) findViewById(R.id.ca_home_calendarView);

        initView();
    }

    public int getCurrentSelectYear() {
        return currentSelectYear;
    }

    public void setCurrentSelectYear(int currentSelectYear) {
        this.currentSelectYear = currentSelectYear;
    }

    public int getCurrentSelectMonth() {
        return currentSelectMonth;
    }

    public void setCurrentSelectMonth(int currentSelectMonth) {
        this.currentSelectMonth = currentSelectMonth;
    }

    public OnCalenderChangerListener getOnCalenderChangerListener() {
        return onCalenderChangerListener;
    }

    public void setOnCalenderChangerListener(OnCalenderChangerListener onCalenderChangerListener) {
        this.onCalenderChangerListener = onCalenderChangerListener;
    }

    /**
     * onSelectedDay can receive null when the selected day has no entry in the map.
     */
    public interface OnCalenderChangerListener {
        void onSelectedDay(DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean todayTaskCalendar);

        void onMonthChange(int year, int month);
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // java.util.Calendar months are zero-based, hence the +1, so the range ends on today's
        // one-based date.
        mCa_home_calendarView.setRange(2010, 1, 1, systemcalendar.get(java.util.Calendar.YEAR), systemcalendar.get(java.util.Calendar.MONTH)+1, systemcalendar.get(java.util.Calendar.DATE));

        mCa_home_calendarView.setOnCalendarSelectListener(this);
        mCa_home_calendarView.setOnMonthChangeListener(this);

        mTv_home_canlder_title.setText(mCa_home_calendarView.getCurYear() + "年" + mCa_home_calendarView.getCurMonth() + "月");
        mTv_home_canlder_title.setText(String.format(getResources().getString(R.string.homepage_calendar_title), mCa_home_calendarView.getCurYear(), mCa_home_calendarView.getCurMonth()));

        mIv_home_canlder_back.setOnClickListener(this);
        mIv_home_canlder_next.setOnClickListener(this);
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Nothing is reported until a listener exists and data has been loaded.
        if (onCalenderChangerListener == null || todayTaskCalendarMap == null || todayTaskCalendarMap.size() <= 0) {
            return;
        }
        DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean todayTaskCalendar = todayTaskCalendarMap.get(calendar.getDay());
        // The entry is flagged as today only when the stored year and month are the current ones
        // and its day number equals today's date.
        if (todayTaskCalendar != null && currentSelectYear == systemcalendar.get(java.util.Calendar.YEAR)&&currentSelectMonth ==systemcalendar.get(java.util.Calendar.MONTH)+1&&todayTaskCalendar.getDayNumber()== systemcalendar.get(java.util.Calendar.DATE)) {
            todayTaskCalendar.setCurrentToDay(true);
        }
        onCalenderChangerListener.onSelectedDay(todayTaskCalendar);
    }

    @Override
    public void onClick(View v) {
        // Only the two arrows register this listener, so any view other than the back arrow is
        // treated as the next arrow.
        if (v.getId() == R.id.iv_home_canlder_back) {
            mCa_home_calendarView.scrollToPre(true);
        } else {
            mCa_home_calendarView.scrollToNext(true);
        }
    }

    @Override
    public void onMonthChange(int year, int month) {
        currentSelectYear = year;
        currentSelectMonth =month;
        // The next arrow is hidden on the current month because the range set in initView ends
        // today.
        if (systemcalendar.get(java.util.Calendar.YEAR)==year&&systemcalendar.get(java.util.Calendar.MONTH)+1==month) {
            mIv_home_canlder_next.setVisibility(View.INVISIBLE);
        } else {
            mIv_home_canlder_next.setVisibility(View.VISIBLE);
        }
        mTv_home_canlder_title.setText(String.format(getResources().getString(R.string.homepage_calendar_title), year, month));
        if (onCalenderChangerListener != null){
            onCalenderChangerListener.onMonthChange(year, month);
        }
    }

    @SuppressLint("UseSparseArrays")
    public void setCalenderData(List<DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean> todayTaskCalendarList){
        if (todayTaskCalendarList == null)
            return;
        for (DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean todayTaskCalendar : todayTaskCalendarList) {
            // Progress values of 100 or more are clamped to 100 before they become scheme text.
            if (todayTaskCalendar.getTodayProcess() >= 100) {
                todayTaskCalendar.setTodayProcess(100);
            }
        }
        if (todayTaskCalendarMap == null) {
            todayTaskCalendarMap = new HashMap<>();
        } else {
            todayTaskCalendarMap.clear();
        }
        Map<String, Calendar> map = new HashMap<>();
        int systemMonth = systemcalendar.get(java.util.Calendar.MONTH)+1;
        for (DailyContactBean.ResultBean.TodayTaskBean.TodayTaskCalendarBean todayTaskCalendar : todayTaskCalendarList) {
            int schemeDay = todayTaskCalendar.getDayNumber();
            // An entry is skipped only when the stored year and month are both at least today's,
            // and it is not a day up to today in the current month. For example, if today is day
            // 10 of the current month, day 12 is skipped and day 10 is kept. In an earlier month
            // every day is kept.
            if(currentSelectYear >= systemcalendar.get(java.util.Calendar.YEAR)&&
                    currentSelectMonth >= systemMonth && (currentSelectYear != systemcalendar.get(java.util.Calendar.YEAR)||currentSelectMonth!=systemMonth||schemeDay>systemcalendar.get(java.util.Calendar.DATE))) {
                continue;
            }
            todayTaskCalendarMap.put(schemeDay, todayTaskCalendar);
            String schemeDesc = String.valueOf(todayTaskCalendar.getTodayProcess());
            Calendar calendar = getSchemeCalendar(currentSelectYear, currentSelectMonth, schemeDay, schemeDesc);
            // Scheme calendars are keyed by their toString value, so two entries with the same day
            // number leave only the last one in both maps.
            map.put(calendar.toString(), calendar);
        }
        mCa_home_calendarView.setSchemeDate(map);
        if (onCalenderChangerListener != null && todayTaskCalendarMap != null && todayTaskCalendarMap.size() > 0) {
            // The current selection is replayed so the listener gets the entry for the already
            // selected day at once; onCalendarSelect ignores the isClick flag.
            onCalendarSelect(mCa_home_calendarView.getSelectedCalendar(), true);
        }
    }

    /**
     * Builds a marker calendar whose scheme text is the progress value, such as "75".
     */
    private Calendar getSchemeCalendar(int year, int month, int day, String desc) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(-12526811);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(desc);
        return calendar;
    }
}

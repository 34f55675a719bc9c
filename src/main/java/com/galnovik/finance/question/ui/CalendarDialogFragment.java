/*
 * Shows a dialog with a month grid of daily task progress, buttons to move between months, and an
 * action button that opens a practice or review screen. onCreateView reads the type, sets the
 * displayed month to today and asks CalendarModel to fetch that month; the fetch fills dayBeans,
 * which getView and onItemClick index by day number. setBottomInfo then stores the chosen date and
 * a question count in UserUtils and sets the button label. Months that lie wholly after today are
 * drawn from the local calendar without a request. action reads isReview or selectedDayBean, so it
 * depends on a day having been loaded or tapped first.
 */
package com.galnovik.finance.question.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.galnovik.finance.R;
import com.galnovik.finance.createtest.CreateTestActivity;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.question.bean.CalendarBean;
import com.galnovik.finance.util.CalendarUtil;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.webprocess.ClientFinance;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 日历
 */
public class CalendarDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Argument key written by newInstance and read back in onCreateView.
     */
    public static final String MODEL_TYPE = "modeType";
    /**
     * Selects the AI-test calendar request, and a button label in setBottomInfo that depends on
     * today's done and total counts.
     */
    public final static int ZXKL_TYPE = 1;
    /**
     * Selects the days-months calendar request; setBottomInfo then picks the button label from the
     * day's IsDone flag alone.
     */
    public final static int RJYL_TYPE = 2;//日进月累

    private TextView monthIndicator;
    private GridView dayIndicator;
    private DateAdapter dateAdapter;

    /**
     * Together with minMonth, these bounds make preMonth and nextMonth roll the year over at
     * January and December.
     */
    private final int maxMonth = 12;
    private final int minMonth = 1;
    /**
     * year and month are the month on display and the current* fields are today. dayNum is the
     * last day passed to setBottomInfo, currentDayPosition is today's grid cell and
     * selectedPosition is the highlighted cell.
     */
    private int year, month, currentYear, currentMonth, currentDay, dayNum,currentDayPosition,selectedPosition;
    /**
     * Holds 42 cells (six rows of seven), flattened row by row from the calendar table. Values in
     * the first row above 20, and values after index 20 below 15, are treated as days spilling in
     * from the neighbouring months.
     */
    private int[] dayData = new int[42];

    private ImageView preMonth, nextMonth;
    private TextView actionBtn;
    private TextView day, dayTask;

    private ProgressBar progressBar;
    private int type;
    /**
     * Indexed by day number minus one, so day 1 is index 0; it is reset on every fetch.
     */
    private List<CalendarBean.ResultBean> dayBeans;
    /**
     * Read by action in RJYL_TYPE mode to decide between review and a new test.
     */
    private CalendarBean.ResultBean selectedDayBean;


    private CalendarModel model;

    public static CalendarDialogFragment newInstance(int type) {
        Bundle arg = new Bundle();
        arg.putInt(MODEL_TYPE, type);
        CalendarDialogFragment fragment = new CalendarDialogFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Takes effect only when the fragment has no arguments; otherwise onCreateView overwrites type
     * with the argument value.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_calendar, container, false);
        Dialog dialog = getDialog();
        // The title bar must be removed before the dialog's content is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            // Makes the window background transparent so that only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Bundle arg = getArguments();
        if (arg != null) {
            type = arg.getInt(MODEL_TYPE);
        }
        monthIndicator = v.findViewById(R.id.current_month);
        progressBar = v.findViewById(R.id.progress_bar);
        day = v.findViewById(R.id.tv_day);
        dayTask = v.findViewById(R.id.tv_day_task);
        actionBtn = v.findViewById(R.id.action_btn);
        preMonth = v.findViewById(R.id.pre_month);
        preMonth.setOnClickListener(this);
        nextMonth = v.findViewById(R.id.next_month);
        nextMonth.setOnClickListener(this);
        actionBtn.setOnClickListener(this);
        // Chained assignment: the displayed month starts at today's month.
        currentYear = year = CalendarUtil.getYear();
        currentMonth = month = CalendarUtil.getMonth();
        currentDay = dayNum = CalendarUtil.getCurrentDayOfMonth();
        setMonthIndicator();

        dayIndicator = v.findViewById(R.id.day_indicator);
        dayIndicator.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // A null calendar sets dayCount to 0, so the grid stays empty until a fetch completes.
        dateAdapter = new DateAdapter(getActivity(), null);
        dayIndicator.setAdapter(dateAdapter);

        dayIndicator.setOnItemClickListener(this);

        model = new CalendarModel();

        // Any other type value triggers no request, and the grid stays empty.
        if(type==ZXKL_TYPE){
            model.getAITestCalendar();
        }else if(type == RJYL_TYPE){
            model.getDaysMonthsCalendar();
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pre_month:
                preMonth();
                break;
            case R.id.next_month:
                nextMonth();
                break;
            case R.id.action_btn:
                action();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on future cells are ignored.
        if (isAfterToday(position)) {
            return;
        }
        // The cell's day number minus one picks the entry; a cell showing 15 reads
        // dayBeans.get(14).
        CalendarBean.ResultBean dayBean = dayBeans.get(dayData[position] - 1);
        setBottomInfo(dayBean);
        ((TextView) dayIndicator.getChildAt(selectedPosition).findViewById(R.id.day_number)).setSelected(false);
        ((TextView) view.findViewById(R.id.day_number)).setSelected(true);

        // Stored so that the next tap can clear this cell's highlight.
        selectedPosition = position;
        selectedDayBean=dayBean;
    }
    /**
     * Set only by setBottomInfo in ZXKL_TYPE mode; when true, action opens the review answer model
     * with problem mode 2.
     */
    private boolean isReview;

    /**
     * Cell position matters only for the current month. Any later month counts as entirely future,
     * and any earlier month as entirely past. For example, if today is cell 17 of the current
     * month, position 18 returns true and 17 returns false.
     */
    private boolean isAfterToday(int position) {
        boolean afterToday = false;
        if (year > currentYear) {
            afterToday = true;
        } else if (year == currentYear && month > currentMonth) {
            afterToday = true;
        } else if (year == currentYear && month == currentMonth && position > currentDayPosition) {
            afterToday = true;
        }
        return afterToday;
    }

    private void setMonthIndicator() {
        monthIndicator.setText(getString(R.string.calendar_title, year, month));
    }

    /**
     * Steps back one month; January becomes December of the previous year.
     */
    private void preMonth() {
        if (month <= minMonth) {
            month = maxMonth;
            year--;
        } else {
            month--;
        }
        setMonthIndicator();

        // Passing position 0 tests whether the whole month lies after today. Such a month is drawn
        // without a request, and getView never reads dayBeans for it because every cell counts as
        // future.
        if (isAfterToday(0)) {
            dateAdapter.setCalendar(CalendarUtil.getDayOfMonthFormat(year, month));
            dateAdapter.notifyDataSetChanged();
        } else {
            if (type == ZXKL_TYPE) {
                model.getAITestCalendar();
            } else if (type == RJYL_TYPE) {
                model.getDaysMonthsCalendar();
            }
        }
    }

    /**
     * Steps forward one month; December becomes January of the next year.
     */
    private void nextMonth() {
        if (month >= maxMonth) {
            month = minMonth;
            year++;
        } else {
            month++;
        }
        setMonthIndicator();

        if (isAfterToday(0)) {
            dateAdapter.setCalendar(CalendarUtil.getDayOfMonthFormat(year, month));
            dateAdapter.notifyDataSetChanged();
        } else {
            if (type == ZXKL_TYPE) {
                model.getAITestCalendar();
            } else if (type == RJYL_TYPE) {
                model.getDaysMonthsCalendar();
            }
        }
    }

    /**
     * Fetches one month of day entries. The two methods differ only in the endpoint name. Both
     * clear the grid, show the progress bar, disable the buttons and post year, month, user id,
     * course id and token.
     */
    private class CalendarModel {
        void getAITestCalendar() {
            progressBar.setVisibility(View.VISIBLE);
            // Empties the grid so that getView cannot index the old dayBeans while the request
            // runs.
            dateAdapter.setCalendar(null);

            setEnabled(false);
            HashMap<String, String> param = new HashMap<>();
            param.put("year", String.valueOf(year));
            param.put("month", String.valueOf(month));
            param.put("user_id", UserUtils.getUserUid());
            param.put("course_id", UserUtils.getCurrentCourseId());
            param.put("token", UserUtils.getUserToken());
            HttpManager.doPost(CalendarBean.class, "TabIntelligentLearnAITestCalendar", param, new ICallBackData<CalendarBean>() {
                @Override
                public void onSuccess(CalendarBean data) {
                    // Skips the callback if the fragment has left its activity before the response
                    // arrived.
                    if (isAdded()) {
                        progressBar.setVisibility(View.GONE);
                        dayBeans = data.getResult();

                        // A missing or empty result closes the dialog after a toast, because the
                        // grid needs one entry per day.
                        if (VerificationUtil.getSize(dayBeans) == 0) {
                            ShowToast.showToast("服务器异常");
                            dismiss();
                            return;
                        }
                        // When the loaded month is the current one, today is preselected and the
                        // bottom panel is filled; if currentDay is 9, this reads dayBeans.get(8).
                        if (year == currentYear && month == currentMonth) {
                            CalendarBean.ResultBean dayBean = dayBeans.get(currentDay - 1);
                            selectedDayBean = dayBean;
                            setBottomInfo(dayBean);
                        }
                        // The grid is rebuilt only after dayBeans is replaced, so getView reads
                        // the new entries.
                        dateAdapter.setCalendar(CalendarUtil.getDayOfMonthFormat(year, month));
                        dateAdapter.notifyDataSetChanged();
                        setEnabled(true);
                    }
                }

                @Override
                public void onError(String err) {
                    // On failure the buttons are re-enabled and the dialog closes with the error
                    // message.
                    if (isAdded()) {
                        progressBar.setVisibility(View.GONE);
                        setEnabled(true);
                        ShowToast.showToast(err);
                        dismiss();
                    }
                }
            });
        }

        void getDaysMonthsCalendar() {
            progressBar.setVisibility(View.VISIBLE);

            // Same order as getAITestCalendar: clear the grid and lock the buttons before posting.
            dateAdapter.setCalendar(null);
            setEnabled(false);
            HashMap<String, String> param = new HashMap<>();
            param.put("year", String.valueOf(year));
            param.put("month", String.valueOf(month));
            param.put("user_id", UserUtils.getUserUid());
            param.put("course_id", UserUtils.getCurrentCourseId());
            param.put("token", UserUtils.getUserToken());
            HttpManager.doPost(CalendarBean.class, "TabIntelligentLearnDaysMonthsCalendar", param, new ICallBackData<CalendarBean>() {
                @Override
                public void onSuccess(CalendarBean data) {
                    if (isAdded()) {
                        progressBar.setVisibility(View.GONE);
                        dayBeans = data.getResult();

                        if (VerificationUtil.getSize(dayBeans) == 0) {
                            ShowToast.showToast("服务器异常");
                            dismiss();
                            return;
                        }
                        // Preselects today only when the current month is shown, using the same
                        // day-minus-one index.
                        if (year == currentYear && month == currentMonth) {
                            CalendarBean.ResultBean dayBean = dayBeans.get(currentDay - 1);
                            selectedDayBean = dayBean;
                            setBottomInfo(dayBean);
                        }
                        dateAdapter.setCalendar(CalendarUtil.getDayOfMonthFormat(year, month));
                        dateAdapter.notifyDataSetChanged();
                        setEnabled(true);
                    }
                }

                @Override
                public void onError(String err) {
                    if (isAdded()) {
                        progressBar.setVisibility(View.GONE);
                        setEnabled(true);
                        ShowToast.showToast(err);
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Locks month navigation and the action button while a request is pending, so year and month
     * stay fixed until its callback reads them.
     */
    private void setEnabled(boolean enabled){
        preMonth.setEnabled(enabled);
        nextMonth.setEnabled(enabled);
        actionBtn.setEnabled(enabled);
    }
    /**
     * Feeds the grid from dayData. dayCount trims the grid to four, five or six rows, depending on
     * how many the month occupies.
     */
    private class DateAdapter extends BaseAdapter {
        private Context context;
        private int dayCount;//显示的格子数

        DateAdapter(Context context, int[][] calendar) {
            this.context = context;
            setCalendar(calendar);
        }

        /**
         * Flattens the row arrays into dayData and records today's cell. A null table shows zero
         * cells.
         */
        void setCalendar(int[][] calendar) {
            if (calendar == null) {
                dayCount = 0;
                notifyDataSetChanged();
                return;
            }
            int position = 0;
            for (int[] dates : calendar) {
                for (int date : dates) {
                    dayData[position] = date;
                    // Finds the cell whose number equals today's day of month. For example, if
                    // today is the 3rd, a 3 at index 31 belongs to the next month and is skipped.
                    if (date == currentDay && !(position > 20 && date < 15)) {//下月补位的同号日不算
                        currentDayPosition=position;
                    }
                    position++;
                }
            }
            selectedPosition = 0;//换了月份，原先选中的格子不在这张表里
            // A 1 at index 28, the first cell of row five, means the month fits in four rows. A
            // value below 13 at index 35, the first cell of row six, means that row belongs to the
            // next month, so five rows are enough. Otherwise six rows are used. Spacing and
            // padding shrink as the row count grows.
            if (dayData[28] == 1) {
                dayCount = 28;
                dayIndicator.setVerticalSpacing(SizeUtils.dp2px(33));
                dayIndicator.setPadding(0, SizeUtils.dp2px(34), 0, SizeUtils.dp2px(34));
            } else if (dayData[35] < 13) {
                dayCount = 35;
                dayIndicator.setVerticalSpacing(SizeUtils.dp2px(23));
                dayIndicator.setPadding(0, SizeUtils.dp2px(23), 0, SizeUtils.dp2px(23));
            } else {
                dayCount = 42;
                dayIndicator.setVerticalSpacing(SizeUtils.dp2px(16));
                dayIndicator.setPadding(0, SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15));
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return dayCount;
        }

        @Override
        public Object getItem(int position) {
            return dayData[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.day_layout, parent, false);
                holder = new ViewHolder();
                holder.dayNumber = convertView.findViewById(R.id.day_number);
                holder.parent = convertView.findViewById(R.id.day_container);
                holder.finish = convertView.findViewById(R.id.iv_finish);
                holder.doneStatus = convertView.findViewById(R.id.done);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Resets visibility because a recycled view may have been hidden for a spill-over
            // cell.
            holder.parent.setVisibility(View.VISIBLE);
            // First-row values above 20 belong to the previous month and are hidden.
            if (position < 7 && dayData[position] > 20) {
                holder.parent.setVisibility(View.GONE);
                return convertView;
            }
            // Values below 15 after index 20 belong to the next month and are hidden.
            if (position > 20 && dayData[position] < 15) {
                holder.parent.setVisibility(View.GONE);
                return convertView;
            }

            holder.dayNumber.setText(String.valueOf(dayData[position]));
            holder.finish.setVisibility(View.VISIBLE);
            holder.doneStatus.setVisibility(View.VISIBLE);
            // Future days are greyed out, show no markers and never touch dayBeans.
            if (isAfterToday(position)) {
                holder.dayNumber.setTextColor(0xff999999);
                holder.doneStatus.setVisibility(View.GONE);
                holder.finish.setVisibility(View.GONE);
            } else {
                // With 0 done, both markers are hidden; with some done, the done marker shows but
                // not the finish icon; with done at or above total, both show.
                CalendarBean.ResultBean dayBean = dayBeans.get(dayData[position] - 1);
                if (dayBean.getTodayTask_DoneNumber() == 0) {
                    holder.doneStatus.setVisibility(View.GONE);
                    holder.finish.setVisibility(View.GONE);
                } else if (dayBean.getTodayTask_DoneNumber() < dayBean.getTodayTask_TotalNumber()) {
                    holder.finish.setVisibility(View.GONE);
                }

                // Resets colour and selection, since a recycled view may carry today's red
                // highlight.
                holder.dayNumber.setTextColor(0xff000000);
                holder.dayNumber.setSelected(false);
                // Today is drawn red and selected, and its cell is recorded so that a later tap
                // can clear it.
                if (year == currentYear && month == currentMonth && currentDay == dayData[position]) {
                    holder.dayNumber.setTextColor(0xffff1717);
                    holder.dayNumber.setSelected(true);
                    selectedPosition=position;
                }

            }
            return convertView;
        }

        private class ViewHolder {
            TextView dayNumber;
            ConstraintLayout parent;
            ImageView finish;
            View doneStatus;
        }
    }

    /**
     * Stores the chosen date, and whether it is today, in UserUtils for the screen opened by
     * action. It also fills the day and task labels and chooses the button text and question
     * count.
     */
    private void setBottomInfo(CalendarBean.ResultBean dayBean) {
        dayNum = dayBean.getDayNumber();
        UserUtils.saveDate(year, month, dayNum);
        if (year == currentYear && month == currentMonth && dayNum == currentDay) {
            UserUtils.saveIsToday(true);
        } else {
            UserUtils.saveIsToday(false);
        }
        day.setText(getString(R.string.calendar_day, dayBean.getDayNumber()));
        dayTask.setText(getString(R.string.calendar_day_task, dayBean.getTodayTask_DoneNumber(), dayBean.getTodayTask_TotalNumber()));
        if (type == ZXKL_TYPE) {
            // Only today can start or continue. The saved count is what remains, so a total of 20
            // with 8 done saves 12.
            if (year == currentYear && month == currentMonth && dayNum == currentDay) {
                if (dayBean.getTodayTask_DoneNumber() == 0) {//未开始
                    actionBtn.setText(getString(R.string.calendar_action_btn_start));
                    UserUtils.saveQuestionNumber(dayBean.getTodayTask_TotalNumber() - dayBean.getTodayTask_DoneNumber());
                    isReview = false;
                } else if (dayBean.getTodayTask_DoneNumber() < dayBean.getTodayTask_TotalNumber()) {//继续
                    actionBtn.setText(getString(R.string.calendar_action_btn_continue));
                    UserUtils.saveQuestionNumber(dayBean.getTodayTask_TotalNumber() - dayBean.getTodayTask_DoneNumber());
                    isReview = false;
                } else {//复习
                    actionBtn.setText(getString(R.string.calendar_action_btn_review));
                    UserUtils.saveQuestionNumber(dayBean.getTodayTask_DoneNumber());
                    isReview = true;
                }
            } else {//复习
                actionBtn.setText(getString(R.string.calendar_action_btn_review));
                UserUtils.saveQuestionNumber(dayBean.getTodayTask_DoneNumber());
                isReview = true;
            }
        } else if (type == RJYL_TYPE) {
            // In RJYL_TYPE mode the IsDone flag alone decides between review (done count) and
            // start (remaining count); isReview is left unchanged.
            if (dayBean.getTodayTask_IsDone() == 1) {//复习
                UserUtils.saveQuestionNumber(dayBean.getTodayTask_DoneNumber());
                actionBtn.setText(getString(R.string.calendar_action_btn_review));
            } else {//未开始
                UserUtils.saveQuestionNumber(dayBean.getTodayTask_TotalNumber() - dayBean.getTodayTask_DoneNumber());
                actionBtn.setText(getString(R.string.calendar_action_btn_start));
            }
        }
    }


    /**
     * Sets the answer model and problem mode in UserUtils and opens the web screen. In RJYL_TYPE
     * mode, a day that is not done sets examination type 0 and opens CreateTestActivity instead.
     * The dialog is dismissed after either path.
     */
    private void action() {
        if (type == ZXKL_TYPE) {
            if (isReview) {
                UserUtils.setAnswerModel("ReViewTabIntelligentLearnAITest");
                UserUtils.setProblemMode(2);
            } else {
                UserUtils.setAnswerModel("TabIntelligentLearnAITest");
                UserUtils.setProblemMode(0);
            }
            ClientFinance.jumpWebAc(getActivity(),null);
        } else if (type == RJYL_TYPE) {
            if(selectedDayBean.getTodayTask_IsDone()==1){
                UserUtils.setProblemMode(2);
                UserUtils.setAnswerModel("NewReViewDaysMonthsWeekTest");
                ClientFinance.jumpWebAc(getActivity(),null);
            }else{
                UserUtils.setExaminationType(0);
                jump(CreateTestActivity.class, getActivity());
            }
        }
        dismiss();
    }

    /**
     * The context only builds the Intent; the activity is started through this fragment.
     */
    private void jump(Class<?> clz, Context context){
        Intent intent=new Intent(context,clz);
        startActivity(intent);
    }
}

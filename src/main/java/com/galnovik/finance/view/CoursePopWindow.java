/*
 * Shows a course list in a popup below an anchor view, where the user can switch the current
 * course or open the course selection screen. The caller passes data through setShowData, which
 * appends a "more exams" entry with course id -1 and hands the list to the adapter; show then
 * toggles the popup. Picking a real course saves it through UserUtils, updates the caller's title
 * view and posts a HomePageRefreshBean on EventBus. Picking the -1 entry starts
 * CourseselectActivity instead.
 */
package com.galnovik.finance.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.galnovik.finance.R;
import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.courseselect.CourseselectActivity;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.util.UserUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CoursePopWindow extends PopupWindow {

    private final Activity mContext;
    private View pop_window_course;
    private CourseAdapter courseAdapter;
    /**
     * A single shared instance, so a later setShowData call on a list that already holds it can
     * detect it and avoid appending it twice.
     */
    private final CourseListBean.ResultBean moreCourseBean;
    /**
     * Null until setShowData runs, which is why the click handler checks it before use.
     */
    private TextView title;

    public CoursePopWindow(Activity context) {
        mContext = context;
        initPopupwindow();
        initView();
        moreCourseBean = new CourseListBean.ResultBean(-1, "更多考试");
    }

    private void initPopupwindow() {
        pop_window_course = LayoutInflater.from(mContext).inflate(R.layout.pop_window_course, null);
        int w = mContext.getWindowManager().getDefaultDisplay().getWidth();
        int h = mContext.getWindowManager().getDefaultDisplay().getHeight();
        setContentView(pop_window_course);
        setWidth(w);
        // The popup is as wide as the screen and as tall as the screen minus 64dp.
        setHeight(h - SizeUtils.dp2px(64));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw;
        // The getColor overload that takes a theme exists only from API 23, so older devices use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dw = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent, null));
        } else {
            dw = new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent));
        }
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.view_select_pop_anim);
    }

    private void initView() {
        // The background view fills the popup, so tapping anywhere outside the list closes it.
        pop_window_course.findViewById(R.id.pop_window_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) pop_window_course.findViewById(R.id.course_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        courseAdapter = new CourseAdapter(R.layout.pop_window_course_item);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CourseListBean.ResultBean data = (CourseListBean.ResultBean) adapter.getData().get(position);
                int course_id = data.getCourse_id();
                // -1 marks the appended "more exams" entry
                if (course_id == -1) {
                    Intent intent = new Intent(mContext, CourseselectActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // The saved id is what convert later compares each row against to choose the
                    // highlighted course.
                    UserUtils.saveCurrentCourseInfo(course_id, data.getCourse_name());
                    if (title != null) {
                        title.setText(data.getCourse_name());
                    }
                    EventBus.getDefault().post(new HomePageRefreshBean());
                }
                // Both branches close the popup after handling the tap.
                dismiss();
            }
        });
        courseAdapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Toggles the popup: a call while it is showing closes it. The x offset is half the anchor's
     * screen x, so an anchor at x=200 gives an offset of 100.
     */
    public void show(View ancher) {
        if (isShowing()) {
            dismiss();
        } else {
            int[] location = new int[2];
            ancher.getLocationOnScreen(location);
            showAsDropDown(ancher, location[0] / 2, 0);
        }
    }

    /**
     * The data and its result list must be non-null. The "more exams" entry is appended to that
     * same list in place. courseAdapter is set in the constructor, so the check always passes
     * after construction.
     */
    public void setShowData(TextView textView, CourseListBean data) {
        this.title = textView;
        if (courseAdapter != null) {
            List<CourseListBean.ResultBean> result = data.getResult();
            if (!result.contains(moreCourseBean)) {
                result.add(moreCourseBean);
            }
            courseAdapter.setNewData(result);
        }
    }

    private class CourseAdapter extends BaseQuickAdapter<CourseListBean.ResultBean, BaseViewHolder> {

        /**
         * String ids of the current rows. They are rebuilt on each non-empty setNewData, and a
         * null or empty list leaves the previous ids in place.
         */
        private List<String> allCourseid;

        CourseAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        public void setNewData(@Nullable List<CourseListBean.ResultBean> data) {
            super.setNewData(data);
            if (data != null && data.size() > 0) {
                allCourseid = new ArrayList<>();
                for (CourseListBean.ResultBean datum : data) {
                    allCourseid.add(String.valueOf(datum.getCourse_id()));
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, CourseListBean.ResultBean item) {
            TextView tvCourseName = helper.getView(R.id.tv_course_name);
            // Ids are compared as strings because the saved current id is matched with String
            // equality.
            boolean currentInList = allCourseid.contains(UserUtils.getCurrentCourseId());
            if (currentInList) {
                if (String.valueOf(item.getCourse_id()).equals(UserUtils.getCurrentCourseId())) {
                    tvCourseName.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.C23));
                } else {
                    tvCourseName.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.C5));
                }
            } else {
                // current course not in the list: highlight the last entry
                if (helper.getAdapterPosition() == allCourseid.size() - 1) {
                    tvCourseName.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.C23));
                } else {
                    tvCourseName.setTextColor(MyApplication.getApplication().getResources().getColor(R.color.C5));
                }
            }
            tvCourseName.setText(item.getCourse_name());
            // The divider is hidden only on the last row.
            helper.setVisible(R.id.divider, helper.getAdapterPosition() != getData().size() - 1);
        }
    }
}

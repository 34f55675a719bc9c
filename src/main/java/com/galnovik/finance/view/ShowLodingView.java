/*
 * A blocking overlay that centers a spinner above a message and takes every tap so the views
 * beneath get none. It switches between a loading state and an empty-data text state. All three
 * constructors lead to init, which builds the child views once and then puts the overlay in the
 * loading state. After that, callers only need setStatus.
 */
package com.galnovik.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 阻挡层：盖在页面上，显示加载中 / 数据为空的提示，并挡住下面的点击
 */
public class ShowLodingView extends FrameLayout {

    /**
     * LOADING shows the spinner with text. TEXTNULL hides the spinner and leaves only the text.
     */
    public enum Status {
        LOADING,  //加载中
        TEXTNULL  //数据为空，显示文字提示
    }

    private ProgressBar progressBar;
    private TextView tv_message;

    public ShowLodingView(Context context) {
        this(context, null);
    }

    public ShowLodingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowLodingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //挡住下面的点击
        setClickable(true);

        // A vertical column centered horizontally. The column itself is centered in the frame by
        // the layout params given to addView below.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        progressBar = new ProgressBar(context);
        content.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_message = new TextView(context);
        tv_message.setGravity(Gravity.CENTER);
        tv_message.setTextColor(Color.parseColor("#999999"));
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 12dp gap is converted to pixels for the current screen density, so on a density-2
        // screen it becomes 24px.
        textParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        content.addView(tv_message, textParams);

        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starting in LOADING means a freshly inflated overlay already shows the spinner and the
        // default loading text.
        setStatus(Status.LOADING, null);
    }

    /**
     * 切换状态并显示提示文字，msg 为空时用该状态的默认文字
     */
    public void setStatus(Status status, String msg) {
        // Every status other than LOADING counts as the text-only state. The spinner is set to
        // GONE rather than hidden, so the message moves up into its space.
        boolean loading = status == Status.LOADING;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        // A null or empty msg falls back to the state's default text. For example,
        // setStatus(TEXTNULL, null) shows the empty-data text with no spinner.
        tv_message.setText(!TextUtils.isEmpty(msg) ? msg : loading ? "正在加载..." : "暂无数据");
    }
}

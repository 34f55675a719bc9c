/*
 * Builds a message dialog entirely in code: a rounded card holding a scrollable text view, with a
 * close glyph pinned to its top-end corner. The constructor assembles the view tree and then sizes
 * the window to 80% of the screen width and to the content's height. setBigMarginContentStr fills
 * the text later as HTML. The dialog closes from the glyph or from a tap outside the card.
 */
package com.galnovik.finance.home.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 消息弹窗：白色圆角卡片，内容文字四周留大边距，右上角关闭按钮
 */
public class HomeMsgDialog extends Dialog {

    private final TextView tv_content;

    public HomeMsgDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features can no longer be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout card = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(10));
        card.setBackground(bg);

        // Wrapping the text in a ScrollView lets a long message scroll inside the card.
        ScrollView scrollView = new ScrollView(context);
        tv_content = new TextView(context);
        tv_content.setTextColor(Color.parseColor("#333333"));
        tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_content.setLineSpacing(dp(4), 1f);
        int margin = dp(30);
        tv_content.setPadding(margin, margin, margin, margin);
        scrollView.addView(tv_content);
        card.addView(scrollView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView tv_close = new TextView(context);
        tv_close.setText("×");
        tv_close.setTextColor(Color.parseColor("#999999"));
        tv_close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        tv_close.setGravity(Gravity.CENTER);
        tv_close.setContentDescription("关闭");
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Added after the scroll view, so the FrameLayout draws it on top and it gets touches
        // first where the two overlap.
        card.addView(tv_close, new FrameLayout.LayoutParams(dp(30), dp(30), Gravity.TOP | Gravity.END));

        setContentView(card);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the card's rounded corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // For example, a screen 1080 pixels wide gives a dialog 864 pixels wide.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * 弹窗正文（大边距显示）
     */
    public void setBigMarginContentStr(String content) {
        // Null becomes empty text; otherwise Html.fromHtml renders the tags instead of showing
        // them literally.
        tv_content.setText(content == null ? "" : Html.fromHtml(content));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}

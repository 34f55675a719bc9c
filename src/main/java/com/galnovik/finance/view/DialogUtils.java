/*
 * Wraps a non-cancelable Android Dialog that uses one of three button arrangements, chosen by the
 * constructor: a confirm/cancel pair, the same layout with cancel hidden, or a three-button
 * layout. Each constructor calls a create method that inflates the layout, stores its TextViews in
 * fields, wires click listeners and sets the button labels, then stretches the dialog window to
 * the size from DisplayUtil.getRealScreenSize. Taps are forwarded to the oncheck or onThreecheck
 * callback that is stored at tap time, so callbacks may be set after construction. Nothing here
 * dismisses on a tap, so callers must call dismiss themselves.
 */
package com.galnovik.finance.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.base.MyApplication;
import com.galnovik.finance.util.DisplayUtil;

public class DialogUtils {
    private Dialog dialog;
    private Context context;
    /**
     * Set only by the two-button layouts; they stay null for the three-button dialog.
     */
    private TextView tv_confirm;
    private TextView tv_cancel;
    /**
     * tv_one, tv_two and tv_three are set only by the three-button layout, and tv_title is set by
     * every layout.
     */
    private TextView tv_one;
    private TextView tv_two;
    private TextView tv_three;
    private TextView tv_title;
    /**
     * Only the three-button dialog's listeners read this; the other dialogs never call it.
     */
    private  onThreecheck onThreecheck;

    public void setOnThreecheck(DialogUtils.onThreecheck onThreecheck) {
        this.onThreecheck = onThreecheck;
    }

    public void setOncheck(DialogUtils.oncheck oncheck) {
        this.oncheck = oncheck;
    }

    /**
     * Read by the confirm/cancel listeners when a tap happens; null means taps do nothing.
     */
    private oncheck oncheck;

    /**
     * Two-button dialog with the fixed default labels "是" and "否" passed by createDialog(Context).
     */
    public DialogUtils(Context context) {
        this.context = context;
        dialog = createDialog(context);
        Window window = dialog.getWindow();
        // Height and width are both taken from this result, so the dialog window covers that full
        // area and is centered.
        DisplayMetrics mDisplayMetrics = DisplayUtil.getRealScreenSize(context);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = mDisplayMetrics.heightPixels;
        lp.width = mDisplayMetrics.widthPixels;
        window.setAttributes(lp);
    }

    /**
     * Two-button dialog with caller-supplied labels for confirm and cancel.
     */
    public DialogUtils(Context context,String confirm,String cancel) {
        this.context = context;
        dialog = createDialog(context,confirm,cancel);
        Window window = dialog.getWindow();
        DisplayMetrics mDisplayMetrics = DisplayUtil.getRealScreenSize(context);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = mDisplayMetrics.heightPixels;
        lp.width = mDisplayMetrics.widthPixels;
        window.setAttributes(lp);
    }

    //单个按钮的
    public DialogUtils(Context context, String complete, boolean isone) {
        // With isone true the cancel button is removed from the layout; with false it stays
        // visible with an empty label and still calls oncheck.cancel() when tapped.
        this.context = context;
        if (isone) {
            dialog = createOneButtonDialog(context, complete);
        } else {
            dialog = createDialog(context, complete, "");
        }
        Window window = dialog.getWindow();
        DisplayMetrics mDisplayMetrics = DisplayUtil.getRealScreenSize(context);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = mDisplayMetrics.heightPixels;
        lp.width = mDisplayMetrics.widthPixels;
        window.setAttributes(lp);
    }

    //3个按钮
    public DialogUtils(Context context, String one, String two,String three) {
        this.context = context;
        dialog = createThreeButtonDialog(context, one, two,three);
        Window window = dialog.getWindow();
        DisplayMetrics mDisplayMetrics = DisplayUtil.getRealScreenSize(context);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = mDisplayMetrics.heightPixels;
        lp.width = mDisplayMetrics.widthPixels;
        window.setAttributes(lp);
    }

    private Dialog createDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout_ attributes on the layout's root view are not
        // applied.
        View dialog_notice_view = inflater.inflate(R.layout.dialog_cancel, null);
        Dialog mdialog_rq = new Dialog(context, R.style.TranslucentNoTitle);
        mdialog_rq.setCancelable(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mdialog_rq.setContentView(dialog_notice_view);
        // initView must run first: initListener and initData dereference tv_confirm and tv_cancel,
        // which would still be null otherwise.
        initView(dialog_notice_view);
        initListener();
        // Default label pair used when the constructor takes no text.
        initData("是","否");
        return mdialog_rq;
    }
    private Dialog createDialog(Context context,String confirm,String cancel) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog_notice_view = inflater.inflate(R.layout.dialog_cancel, null);
        Dialog mdialog_rq = new Dialog(context, R.style.TranslucentNoTitle);
        mdialog_rq.setCancelable(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mdialog_rq.setContentView(dialog_notice_view);
        initView(dialog_notice_view);
        initListener();
        initData(confirm,cancel);
        return mdialog_rq;
    }

    //隐藏取消按钮的
    private Dialog createOneButtonDialog(Context context, String complete) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialog_notice_view = inflater.inflate(R.layout.dialog_cancel, null);
        Dialog mdialog_rq = new Dialog(context, R.style.TranslucentNoTitle);
        mdialog_rq.setCancelable(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mdialog_rq.setContentView(dialog_notice_view);
        // Same layout as the two-button dialog, but the cancel view is hidden and confirm gets a
        // different background.
        initOneButtonView(dialog_notice_view);
        initListener();
        // The cancel label is cleared even though that view is GONE.
        initData(complete,"");
        return mdialog_rq;
    }

    //3个按钮的
    private Dialog createThreeButtonDialog(Context context, String one, String two,String three) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Uses a separate layout that must contain tv_one, tv_two, tv_three and tv_title.
        View dialog_notice_view = inflater.inflate(R.layout.dialog_three_cancel, null);
        Dialog mdialog_rq = new Dialog(context, R.style.TranslucentNoTitle);
        mdialog_rq.setCancelable(false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mdialog_rq.setContentView(dialog_notice_view);
        // Field lookup before listeners and labels, for the same null-field reason as the
        // two-button path.
        initThreeView(dialog_notice_view);
        initThreeListener();
        initData(one, two,three);
        return mdialog_rq;
    }

    /**
     * Two-argument overload for the confirm/cancel layouts; the three-argument one below serves
     * the three-button layout.
     */
    private void initData(String confirm, String cancel) {
        tv_confirm.setText(confirm);
        tv_cancel.setText(cancel);
    }
    private void initData(String one, String two,String three) {
        tv_one.setText(one);
        tv_two.setText(two);
        tv_three.setText(three);
    }
    private void initListener() {
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOncheck is called are ignored rather than failing.
                if (oncheck != null)
                    oncheck.confirm();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (oncheck != null)
                    oncheck.cancel();
            }
        });
    }
    private void initThreeListener() {
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each of the three buttons maps to its own callback: tv_one to oneClick, tv_two
                // to twoClick, tv_three to threeClick.
                if (onThreecheck != null)
                    onThreecheck.oneClick();
            }
        });
        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onThreecheck != null)
                    onThreecheck.twoClick();
            }
        });
        tv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onThreecheck != null)
                    onThreecheck.threeClick();
            }
        });
    }
    private void initThreeView(View dialog_notice_view) {
        tv_title = (TextView) dialog_notice_view.findViewById(R.id.tv_title);
        tv_one = (TextView) dialog_notice_view.findViewById(R.id.tv_one);
        tv_two =(TextView) dialog_notice_view.findViewById(R.id.tv_two);
        tv_three =(TextView) dialog_notice_view.findViewById(R.id.tv_three);
    }

    private void initView(View dialog_notice_view) {
        tv_confirm = (TextView) dialog_notice_view.findViewById(R.id.tv_confirm);
        // The two-button variant gives confirm this background, and the one-button variant uses a
        // different drawable.
        tv_confirm.setBackground(MyApplication.getApplication().getResources().getDrawable(R.drawable.shape_dialog_cancle_bg));
        tv_cancel = (TextView) dialog_notice_view.findViewById(R.id.tv_cancel);
        tv_title = (TextView) dialog_notice_view.findViewById(R.id.tv_title);
    }

    private void initOneButtonView(View dialog_notice_view) {
        tv_confirm = (TextView) dialog_notice_view.findViewById(R.id.tv_confirm);
        tv_confirm.setBackground(MyApplication.getApplication().getResources().getDrawable(R.drawable.shape_dialog_completecancle_bg));
        tv_cancel = (TextView) dialog_notice_view.findViewById(R.id.tv_cancel);
        // GONE rather than INVISIBLE, so the hidden button takes no space and confirm can fill the
        // row.
        tv_cancel.setVisibility(View.GONE);
        tv_title = (TextView) dialog_notice_view.findViewById(R.id.tv_title);
    }

    /**
     * Ignored when the layout has no tv_title, since findViewById returned null for it.
     */
    public void setTitile(String tip){
        if (tv_title!=null) tv_title.setText(tip);
    }
    public void setTitile(Spanned tip){
        if (tv_title!=null) tv_title.setText(tip);
    }

    public void show() {
        // The isShowing check makes repeated show calls do nothing while the dialog is already up.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    //接口
    public interface oncheck {
        /**
         * Called when tv_confirm is tapped; cancel is called when tv_cancel is tapped.
         */
        void confirm();

        void cancel();
    }
    /**
     * Callbacks for the three-button dialog, one for each button in left-to-right field order.
     */
    public interface onThreecheck {
        void oneClick();

        void twoClick();

        void threeClick();
    }
}

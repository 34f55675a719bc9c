/*
 * Wraps each subclass layout inside a shared toolbar layout. setContentView inflates the toolbar,
 * pads it below the status bar, caches its buttons and routes their clicks to this activity's
 * onClick, which calls the overridable hooks actionLeft, actionRight and rightSubmit. The setters
 * dereference the cached views, so call them only after setContentView. Leaving through the back
 * button is blocked by a dialog while certain answer modes are still unsubmitted.
 */
package com.galnovik.finance.toolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.galnovik.finance.R;
import com.galnovik.finance.answer.utils.GetAllTheQuestions;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.DialogUtils;
import com.galnovik.mvparm.base.BaseMvpActivity;

public abstract class BaseToolBarActivity extends BaseMvpActivity {

    private TextView leftTextBtn;
    private ImageView leftImageBtn;
    private TextView rightTextBtn;
    private ImageView rightImageBtn;
    private TextView btn_submit;
    private TextView title;

    private View divider;

    @Override
    public void setContentView(int layoutResID) {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.tool_bar, null);
        setRootViewTopMargin(contentView.findViewById(R.id.tool_bar));

        leftTextBtn = (TextView) contentView.findViewById(R.id.tv_left);
        leftImageBtn = (ImageView) contentView.findViewById(R.id.iv_left);
        title = (TextView) contentView.findViewById(R.id.tv_title);
        rightTextBtn = (TextView) contentView.findViewById(R.id.tv_right);
        rightImageBtn = (ImageView) contentView.findViewById(R.id.iv_right);
        divider = contentView.findViewById(R.id.divider);
        btn_submit = (TextView) contentView.findViewById(R.id.btn_submits);

        leftTextBtn.setOnClickListener(this);
        leftImageBtn.setOnClickListener(this);
        rightTextBtn.setOnClickListener(this);
        rightImageBtn.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        // The back arrow is shown before the subclass layout is added, so subclasses can hide or
        // replace it afterwards.
        defaultSetting();
        // Passing the container as root attaches the subclass layout inside the toolbar layout's
        // content area.
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) contentView.findViewById(R.id.base_tool_bar_layout));
        // The View overload of the superclass is called, so this override is not entered again.
        super.setContentView(contentView);
    }

    /**
     * 给标题栏设置沉浸式,paddingTop一个状态栏的高度
     */
    private void setRootViewTopMargin(View view) {
        // Looks up the platform status bar height; if the resource is missing the id is 0 and the
        // top padding stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        view.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submits:
                rightSubmit();
                break;
            case R.id.iv_left:
            case R.id.tv_left:
                // Back is refused only when the result number is nonzero, the test flag is set and
                // the answer mode is one of the two named modes. Otherwise videos are released and
                // the shared question data is cleared before the page closes.
                if (UserUtils.getResultNuber() != 0 && UserUtils.getTestAcIsShow() && (UserUtils.getAnswerModel().equals("TabIntelligentLearnDaysMonths") || UserUtils.getAnswerModel().equals("NewDaysMonthsSprintPaper")))
                    showNoSubmitAliter();
                else {
                    Jzvd.releaseAllVideos();
                    GetAllTheQuestions.getInstance().clearData();

                    actionLeft();
                }
                break;
            case R.id.iv_right:
            case R.id.tv_right:
                actionRight();
                break;
        }
    }

    /**
     * dissmiss左边
     */
    public void dimissLeft() {
        // The null check makes this a no-op when called before setContentView.
        if (leftImageBtn != null)
            leftImageBtn.setVisibility(View.GONE);
    }

    /**
     * dissmiss右边
     */
    public void dissmissSubmit() {
        if (btn_submit != null)
            btn_submit.setVisibility(View.GONE);
    }

    /**
     * 默认设置
     */
    private void defaultSetting() {
        leftImageBtn.setVisibility(View.VISIBLE);
        leftImageBtn.setImageResource(R.mipmap.back_2);
    }

    /**
     * 设置标题文本
     *
     * @param content
     */
    public void setTitle(String content) {
        title.setVisibility(View.VISIBLE);
        title.setText(content);
    }

    /**
     * 设置左边文字按钮
     *
     * @param content
     */
    public void setLeftText(String content) {
        leftTextBtn.setVisibility(View.VISIBLE);
        leftTextBtn.setText(content);
    }

    /**
     * 设置右边文字按钮
     *
     * @param content
     */
    public void setRightText(String content) {
        rightTextBtn.setVisibility(View.VISIBLE);
        rightTextBtn.setText(content);
    }

    /**
     * 设置左边图片按钮
     *
     * @param drawableId
     */
    public void setLeftImage(int drawableId) {
        leftImageBtn.setVisibility(View.VISIBLE);
        leftImageBtn.setImageResource(drawableId);
    }

    /**
     * 设置右边图片按钮
     *
     * @param drawableId
     */
    public void setRightImage(int drawableId) {
        rightImageBtn.setVisibility(View.VISIBLE);
        rightImageBtn.setImageResource(drawableId);
    }

    /**
     * 不显示分隔栏
     */
    public void disableDivider() {
        divider.setVisibility(View.GONE);
    }

    /**
     * Default back behaviour closes the page and reports RESULT_CANCELED to the caller.
     */
    protected void actionLeft() {
        setResult(RESULT_CANCELED);
        finish();
    }

    protected void actionRight() {
        // can override
    }

    //右边按钮提交
    public void rightSubmit() {
        // can override
    }

    //可见
    public void showSubmit() {
        btn_submit.setVisibility(View.VISIBLE);
    }

    //获取时间
    public String getTimer() {
        // Returns the trimmed title text, so callers that show a time in the title can read it
        // back.
        return title.getText().toString().trim();
    }

    //显示没交卷提示
    protected void showNoSubmitAliter() {
        // Both dialog buttons only dismiss it, so the user stays on the page until they submit.
        DialogUtils dialogUtils = new DialogUtils(this, "确定", true);
        dialogUtils.setTitile("请先交卷！");
        dialogUtils.setOncheck(new DialogUtils.oncheck() {
            @Override
            public void confirm() {
                dialogUtils.dismiss();
            }

            @Override
            public void cancel() {
                dialogUtils.dismiss();
            }
        });
        dialogUtils.show();
    }
}

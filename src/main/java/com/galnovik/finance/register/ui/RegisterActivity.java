/*
 * Runs the sign-up screen: it reads the phone, check code and two password fields, checks them
 * locally, and passes valid input to RegisterPresenter, which answers through resultRegister and
 * resultObtainCheckCodeFailed. One CountDownTimer, created in initListener, keeps the check-code
 * button disabled for sixty seconds after a request; a failed request or onDestroy cancels it.
 * Since the timer is assigned only in initListener, obtainCheckCode and onDestroy depend on that
 * method having run first.
 */
package com.galnovik.finance.register.ui;

import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.courseselect.CourseselectActivity;
import com.galnovik.finance.login.ui.LoginActivity;
import com.galnovik.finance.register.presenter.RegisterPresenter;
import com.galnovik.finance.register.view.IRegisterView;
import com.galnovik.mvparm.base.BaseMvpActivity;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;

/**
 * 注册 activity
 */
@CreatePresenter(presenter = RegisterPresenter.class)
public class RegisterActivity extends BaseMvpActivity implements IRegisterView {

    @PresenterVariable
    private RegisterPresenter presenter;

    private EditText phoneInput;
    private EditText checkCodeInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private TextView registerBtn;
    private TextView obtainCheckCode;
    private ImageView back;
    private CheckBox mCb_regiest_user_service_agreement;
    //注册协议
    private TextView mTv_regiest_conceal_protocol;

    /**
     * Shared by obtainCheckCode, the failure callback and onDestroy; null until initListener runs.
     */
    private CountDownTimer timer;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        back = findViewById(R.id.back);
        phoneInput = findViewById(R.id.register_phone_input);
        checkCodeInput = findViewById(R.id.register_check_code_input);
        passwordInput = findViewById(R.id.register_password_input_1);
        confirmPasswordInput = findViewById(R.id.register_password_input_2);
        obtainCheckCode = findViewById(R.id.obtain_check_code);
        registerBtn = findViewById(R.id.register_btn);
        mCb_regiest_user_service_agreement = findViewById(R.id.cb_regiest_user_service_agreement);
        mTv_regiest_conceal_protocol = findViewById(R.id.tv_regiest_conceal_protocol);
        setRootViewTopMargin();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        obtainCheckCode.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        mTv_regiest_conceal_protocol.setOnClickListener(this);
        // Counts down 60 seconds in 1-second ticks; onTick shows whole seconds by integer
        // division, so 59,500 ms remaining shows as 59, and onFinish re-enables the button with
        // its original label.
        timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                obtainCheckCode.setText(getString(R.string.register_count_down, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                obtainCheckCode.setEnabled(true);
                obtainCheckCode.setText(getString(R.string.register_obtain_check_code));
            }
        };
        // The to_login view is not kept in a field, so it is looked up here only to attach the
        // shared click handler.
        findViewById(R.id.to_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.to_login:
                jump(LoginActivity.class, true);
                break;
            case R.id.obtain_check_code:
                obtainCheckCode();
                break;
            case R.id.register_btn:
                register();
                break;
            case R.id.tv_regiest_conceal_protocol:
                jump(RegistProtocolActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from writing to the button after the screen is destroyed.
        timer.cancel();
    }

    /**
     * Moves the back button down by the platform status_bar_height dimension, editing its existing
     * layout params in place; if the resource lookup returns 0, the margin is set to 0.
     */
    private void setRootViewTopMargin() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) back.getLayoutParams();
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
        params.topMargin = statusBarHeight;
    }

    private void obtainCheckCode() {
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showInfo(getString(R.string.register_hint_1));
            return;
        }
        // Disabling the button and starting the countdown before the request stops repeated taps
        // from sending more requests; resultObtainCheckCodeFailed undoes both.
        obtainCheckCode.setEnabled(false);
        timer.start();
        presenter.obtainCheckCode(phoneInput.getText().toString(), "1");
    }

    private void register() {
        // Checks run in order and stop at the first failure, so one toast appears at a time:
        // phone, code, password, confirmation, match, then the agreement box.
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showInfo(getString(R.string.register_hint_1));
            return;
        }
        if (TextUtils.isEmpty(checkCodeInput.getText().toString())) {
            showInfo(getString(R.string.register_hint_2));
            return;
        }
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            showInfo(getString(R.string.register_hint_3));
            return;
        }
        if (TextUtils.isEmpty(confirmPasswordInput.getText().toString())) {
            showInfo(getString(R.string.register_hint_4));
            return;
        }
        if (!TextUtils.equals(passwordInput.getText().toString(), confirmPasswordInput.getText().toString())) {
            showInfo(getString(R.string.register_password_not_equals));
            return;
        }
        if(!mCb_regiest_user_service_agreement.isChecked()){
            showInfo("请阅读并同意注册协议后继续");
            return;
        }
        // The progress dialog stays up until resultRegister dismisses it; note the presenter takes
        // the code first, then phone, then password.
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        presenter.register(checkCodeInput.getText().toString(), phoneInput.getText().toString(), passwordInput.getText().toString());
    }

    @Override
    public void showInfo(String info) {
        ShowToast.showToast(info);
    }

    @Override
    public void resultRegister(boolean isSuccess, String msg) {
        // Dismisses the dialog and shows the message on both outcomes; only success moves on to
        // the course selection screen.
        ShowDialogUtils.getInstance().dismiss();
        showInfo(msg);
        if (isSuccess) {
            jump(CourseselectActivity.class, true);
        }
    }

    @Override
    public void resultObtainCheckCodeFailed(String msg) {
        showInfo(msg);
        // Resets the button the same way onFinish does, so a new code can be requested at once
        // instead of waiting out the countdown.
        timer.cancel();
        obtainCheckCode.setEnabled(true);
        obtainCheckCode.setText(getString(R.string.register_obtain_check_code));
    }
}

/*
 * Login screen that takes a phone number plus either a password or a verification code, and offers
 * WeChat login. Clicks go through onClick to local checks, which call LoginPresenter. Results
 * return through the ILoginView methods, which close the progress dialog, show a toast and open
 * HomeActivity on success. isCodeLogin decides both the input mode of the second field and which
 * request login sends. A 60-second CountDownTimer blocks the code button between requests, and an
 * EventBus subscription receives the WeChat authorization result and passes its code on for the
 * server exchange.
 */
package com.galnovik.finance.login.ui;

import android.os.CountDownTimer;
import android.support.constraint.ConstraintLayout;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.DeviceUtils;
import com.galnovik.finance.R;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.login.model.WxUserInfoCallBean;
import com.galnovik.finance.login.presenter.LoginPresenter;
import com.galnovik.finance.login.view.ILoginView;
import com.galnovik.finance.register.ui.RegisterActivity;
import com.galnovik.mvparm.base.BaseMvpActivity;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(presenter = {LoginPresenter.class})
public class LoginActivity extends BaseMvpActivity implements ILoginView {

    private ImageView back;
    private EditText phoneInput;
    private EditText passwordOrCodeInput;
    private TextView loginBtn;
    private TextView loginWayBtn;
    private TextView obtainCheckCode;
    private ImageView iv_wxlogin;

    // Created in initListener, started by obtainCheckCode, and cancelled in onDestroy and when a
    // code request fails.
    private CountDownTimer timer;

    // Starts false, so the screen opens in password mode; only changeLoginWay flips it.
    private boolean isCodeLogin;

    @PresenterVariable
    private LoginPresenter presenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so wxlogincallback only receives events
        // while this activity exists.
        EventBus.getDefault().register(this);
        back = (ImageView) findViewById(R.id.back);
        phoneInput = (EditText) findViewById(R.id.login_phone_input);
        passwordOrCodeInput = (EditText) findViewById(R.id.login_password_or_code_input);
        loginBtn = (TextView) findViewById(R.id.login_btn);
        loginWayBtn = (TextView) findViewById(R.id.login_way_btn);
        obtainCheckCode = (TextView) findViewById(R.id.obtain_check_code);
        iv_wxlogin = (ImageView) findViewById(R.id.iv_wxlogin);
        setRootViewTopMargin();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        loginWayBtn.setOnClickListener(this);
        obtainCheckCode.setOnClickListener(this);
        iv_wxlogin.setOnClickListener(this);
        findViewById(R.id.to_register).setOnClickListener(this);
        // Runs 60 s and ticks every second; onTick shows the whole seconds left, for example 59400
        // ms / 1000 shows 59.
        timer = new CountDownTimer(60 * 1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                obtainCheckCode.setText(getString(R.string.register_count_down,millisUntilFinished/1000));
            }

            @Override
            public void onFinish() {
                // Re-enables and relabels the code button once the countdown runs out.
                obtainCheckCode.setEnabled(true);
                obtainCheckCode.setText(getString(R.string.register_obtain_check_code));
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer set text on this activity's views.
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.login_btn:
                login();
                break;
            case R.id.login_way_btn:
                changeLoginWay();
                break;
            case R.id.obtain_check_code:
                obtainCheckCode();
                break;
            case R.id.iv_wxlogin:
                // The dialog is shown before the WeChat request and is dismissed by the model's
                // callbacks, or by wxlogincallback when the state is not 0.
                ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
                presenter.weChatLogin();
                break;
            case R.id.to_register:
                jump(RegisterActivity.class,false);
                break;
        }
    }

    // Sets the back button's top margin to the system status bar height, or 0 when the
    // "status_bar_height" resource id is not found.
    private void setRootViewTopMargin() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) back.getLayoutParams();
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        layoutParams.topMargin = statusBarHeightId>0?getResources().getDimensionPixelSize(statusBarHeightId):0;
    }

    private void obtainCheckCode() {
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showInfo(getString(R.string.login_hint_1));
            return;
        }

        // The button is disabled and the countdown started before the request, so further taps do
        // nothing until the timer finishes or the request fails.
        obtainCheckCode.setEnabled(false);
        timer.start();
        // The type sent is always the fixed value "2".
        presenter.obtainCheckCode(phoneInput.getText().toString(),"2");
    }

    // Both fields must be non-empty; the Android ID from DeviceUtils is passed along as the imei
    // argument.
    private void login(){
        if (TextUtils.isEmpty(phoneInput.getText().toString())) {
            showInfo(getString(R.string.login_hint_1));
            return;
        }

        if (TextUtils.isEmpty(passwordOrCodeInput.getText().toString())) {
            showInfo(getString(R.string.login_hint_2));
            return;
        }
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        presenter.login(isCodeLogin, phoneInput.getText().toString(), passwordOrCodeInput.getText().toString(), DeviceUtils.getAndroidID());
    }

    // Clears the field and switches it according to the current flag, then flips the flag last.
    // Leaving code mode gives a text password field of up to 18 characters and hides the code
    // button. Entering code mode gives a numeric field of up to 12 characters and shows the
    // button.
    private void changeLoginWay() {
        passwordOrCodeInput.setText("");
        if (isCodeLogin) {
            loginWayBtn.setText(getString(R.string.login_tip_2));
            obtainCheckCode.setVisibility(View.GONE);
            passwordOrCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
            passwordOrCodeInput.setHint(getString(R.string.login_hint_2));
            passwordOrCodeInput.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            loginWayBtn.setText(getString(R.string.login_tip_3));
            obtainCheckCode.setVisibility(View.VISIBLE);
            passwordOrCodeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            passwordOrCodeInput.setHint(getString(R.string.login_hint_3));
            passwordOrCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        isCodeLogin = !isCodeLogin;
    }

    @Override
    public void showInfo(String message) {
        ShowToast.showToast(message);
    }

    @Override
    public void resultLogin(boolean success, String message) {
        // Dismisses the progress dialog opened by login or the WeChat button, then shows the
        // message; on success it calls jump to HomeActivity with true.
        ShowDialogUtils.getInstance().dismiss();
        showInfo(message);
        if(success) {
            jump(HomeActivity.class, true);
        }
    }

    @Override
    public void resultObtainCheckCodeFailed(String message) {

        // Cancelling the timer stops onFinish from running, so the button is enabled and
        // relabelled here directly.
        showInfo(message);
        timer.cancel();
        obtainCheckCode.setEnabled(true);
        obtainCheckCode.setText(getString(R.string.register_obtain_check_code));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxlogincallback(WxUserInfoCallBean bean) {
        // Runs on the main thread; state 0 sends the returned code on to the server exchange, and
        // any other state only dismisses the progress dialog.
        if (bean.getState() == 0) {
            presenter.weChartHttpLogin(bean.getCode());
        } else {
            ShowDialogUtils.getInstance().dismiss();
        }
    }
}

/*
 * Binds a phone number to the logged-in account using an SMS-style check code. Requesting a code
 * disables its button and starts a 60-second countdown, and a failed request resets the button at
 * once. Saving checks that both fields are filled, then posts the phone and code with the stored
 * user id and token. On success it stores the phone locally, sets RESULT_OK and closes. Both
 * network callbacks skip their UI work once the activity is finishing.
 */
package com.galnovik.finance.mine.ui;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.common.commonbean.CheckCodeBean;
import com.galnovik.finance.http.HttpManager;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.mvparm.http.ResponseBean;
import com.galnovik.mvparm.http.interf.ICallBackData;
import com.galnovik.mvparm.util.ShowDialogUtils;
import com.galnovik.mvparm.util.ShowToast;

import java.util.HashMap;

public class BindPhoneActicity extends BaseToolBarActivity {

    private TextView save;
    private EditText phone, checkCode;
    private TextView obtainCheckCode;
    /**
     * Built in initListener and started on each code request; onDestroy cancels it so no tick
     * touches the views after the screen is gone.
     */
    private CountDownTimer timer;

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitle("个人资料");

        save = (TextView) findViewById(R.id.btn_submits);
        save.setText("保存");
        save.setVisibility(View.VISIBLE);

        phone = (EditText) findViewById(R.id.et_phone_input);
        checkCode = (EditText) findViewById(R.id.et_code_input);
        obtainCheckCode = (TextView) findViewById(R.id.obtain_check_code);
    }

    @Override
    protected void initListener() {
        save.setOnClickListener(this);
        obtainCheckCode.setOnClickListener(this);

        // Runs 60 seconds with one-second ticks; the label shows whole seconds by integer
        // division, e.g. 59,500 ms remaining shows 59, and onFinish re-enables the button.
        timer = new CountDownTimer(60 * 1000, 1 * 1000) {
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
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first; this switch then dispatches on this
        // screen's two view ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submits:
                if (checkInput()) {
                    bindPhone();
                }
                break;
            case R.id.obtain_check_code:
                if (checkPhoneInput()) {
                    // The button is disabled and the countdown started before the request is sent,
                    // so repeated taps cannot send another request during the countdown; the type
                    // is sent as "4".
                    obtainCheckCode.setEnabled(false);
                    timer.start();
                    obtainCheckCode(phone.getText().toString(), String.valueOf(4));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void actionLeft() {
        super.actionLeft();
        // The left toolbar action closes the screen after the base handling.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    private boolean checkPhoneInput() {
        // Only checks that the field is non-empty; the number's format is not validated here.
        String phoneInput = phone.getText().toString();
        if (TextUtils.isEmpty(phoneInput)) {
            ShowToast.showToast(getString(R.string.login_hint_1));
            return false;
        }
        return true;
    }

    private boolean checkInput() {
        // The phone is checked before the code, so only the first failing field's toast is shown.
        if (!checkPhoneInput()) {
            return false;
        }

        String checkCodeInput = checkCode.getText().toString();
        if (TextUtils.isEmpty(checkCodeInput)) {
            ShowToast.showToast(getString(R.string.login_hint_3));
            return false;
        }
        return true;
    }

    /**
     * 获取验证码
     */
    public void obtainCheckCode(final String phone, final String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", type);
        HttpManager.doPost(CheckCodeBean.class, "GetCode", params, new ICallBackData<CheckCodeBean>() {
            @Override
            public void onSuccess(CheckCodeBean checkCodeBean) {
                if (isFinishing()) return;
                ShowToast.showToast("获取成功");
            }

            @Override
            public void onError(String errorInfo) {
                if (isFinishing()) return;
                ShowToast.showToast(errorInfo);
                // On error the countdown is cut short and the button restored so the user can
                // retry immediately; a success leaves the countdown running.
                timer.cancel();
                obtainCheckCode.setEnabled(true);
                obtainCheckCode.setText(getString(R.string.register_obtain_check_code));
            }
        });
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // The progress dialog shown here is dismissed in both callbacks unless the activity is
        // already finishing.
        ShowDialogUtils.getInstance().showProgressDialog(this, "请稍候...");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtils.getUserUid());
        params.put("token", UserUtils.getUserToken());
        params.put("phone", phone.getText().toString());
        params.put("code", checkCode.getText().toString());
        HttpManager.doPost(ResponseBean.class, "SetPhone", params, new ICallBackData<ResponseBean>() {

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (BindPhoneActicity.this.isFinishing()) {
                    return;
                }
                // The number is read from the field again at reply time and saved to local user
                // info before RESULT_OK tells the caller to refresh.
                UserUtils.savePersonalInfo("phone", phone.getText().toString());
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast("修改成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(String errorInfo) {
                if (BindPhoneActicity.this.isFinishing()) {
                    return;
                }
                ShowDialogUtils.getInstance().dismiss();
                ShowToast.showToast(errorInfo);
            }
        });
    }


}

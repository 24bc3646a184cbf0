/*
 * Signs in with a mobile number and an SMS code, with a title-bar action to register and a link to
 * switch to password login. initData prefills the number from the "user_mobile" preference and
 * attaches two text watchers given this activity. The public flags and package-visible widgets let
 * those helpers and the callbacks share state with the screen. Sending goes through sendSmsCode
 * with STATE_BOUND, login through loginWithFastCode, and each reports back through a callback
 * object.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.BaseApp;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.ClearEditText;

// 用户登录注册
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /* widget */
    Button loginButton;
    ClearEditText codeInput;
    ClearEditText mobileInput;
    private TextView pwdLoginButton;
    TextView sendSmsView;

    /* data */
    private CountDownTimer countDownTimer;
    /**
     * Neither flag is set anywhere in this activity, so both start false and are left to the
     * helper classes.
     */
    public boolean isCodeSent;
    public boolean isCountingDown;

    // 验证码登录
    private void login() {
        String mobile = mobileInput.getText().toString();
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            DensityUtil.showToast(this, "验证码不能为空！");
        } else {
            // The typed code and number are written onto the object from getCurrentUser, which is
            // then passed to the login call.
            User user = AccountManager.getInstance().getCurrentUser();
            user.verify_code = code;
            user.mobile = mobile;
            AccountManager.getInstance().loginWithFastCode(user, new LoginSuccessCallback(this));
        }
    }

    // 发送短信验证码到服务
    private void sendVerifyCode() {
        // The number is read at click time and sent as is; this method does no empty check.
        String mobile = mobileInput.getText().toString();
        AccountManager.getInstance().sendSmsCode(mobile, AccountManager.STATE_BOUND,
                                                 new LoginCodeCallback(this));
    }

    // 启动倒计时
    final void startCountDown() {
        sendSmsView.setEnabled(false);
        sendSmsView.setTextColor(getResources().getColor(R.color.tc4));
        // 60 one-second ticks.
        countDownTimer = new LoginCodeCountDownTimer(this, 60 * 1000, 1000).start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("养橙");
        titleBar.setLeftImageResource(0);
        titleBar.addAction(new LoginRegisterSpan(this, "注册"));
        setBackEnabled(false);
        String mobile = PrefsUtil.getString(BaseApp.getInstance(), "user_mobile");
        // setText runs before the watchers are attached below, so they do not see this prefill as
        // a change.
        mobileInput.setText(mobile);
        // The login button starts disabled until the watchers act.
        loginButton.setEnabled(false);
        mobileInput.addTextChangedListener(new LoginInputWatcher(this));
        codeInput.addTextChangedListener(new LoginPasswordWatcher(this));
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The screen finishes first, and then BaseApp is asked to exit the app.
        finish();
        BaseApp.getInstance().exitApp();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                StatisticsHelper.reportPage(this, "YcLoginYcVerificationCodeLogin");
                login();
                break;
            case R.id.btn_pwd_login:
                startActivity(new Intent(this, PwdLoginActivity.class));
                // Password login replaces this screen instead of stacking on top of it.
                finish();
                break;
            case R.id.tv_sendSms:
                StatisticsHelper.reportPage(this, "YcLoginVerificationCode");
                sendVerifyCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        loginButton = (Button) findViewById(R.id.btn_next);
        pwdLoginButton = (TextView) findViewById(R.id.btn_pwd_login);
        sendSmsView = (TextView) findViewById(R.id.tv_sendSms);
        mobileInput = (ClearEditText) findViewById(R.id.edit_mobile);
        codeInput = (ClearEditText) findViewById(R.id.edit_verifycode);
        // Deferred by 50 ms instead of running inline. The Handler posts to the looper of the
        // thread calling initView.
        new Handler().postDelayed(new LoginFocusRunnable(this), 50);
        loginButton.setOnClickListener(this);
        sendSmsView.setOnClickListener(this);
        pwdLoginButton.setOnClickListener(this);
    }

}

/*
 * Second step of first login: as soon as initData runs, it sends an SMS code to the mobile from
 * the "mobile" extra. The user then logs in with that number and the typed code through
 * loginWithFastCode. The screen works without a login. Send and login results come back through
 * callback objects given this activity, and startCountDown is package-visible so they can start
 * the 60-second lock on the resend link.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.ClearEditText;

// 首次登录短信验证码页面
public class FirstVerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    /* widget */
    private TextView tipText;
    TextView sendSmsView;
    Button submitButton;
    ClearEditText codeInput;

    /* data */
    private String mobile;
    private CountDownTimer countDownTimer;

    // 启动倒计时
    final void startCountDown() {
        sendSmsView.setEnabled(false);
        sendSmsView.setTextColor(getResources().getColor(R.color.tc4));
        // 60 * 1000 ms with 1000 ms ticks gives 60 one-second ticks.
        countDownTimer = new FirstCodeCountDownTimer(this, 60 * 1000, 1000).start();
    }

    // 提交验证
    private void submitCode() {
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            DensityUtil.showToast(this, "验证码不能为空！");
        } else {
            User user = AccountManager.getInstance().getCurrentUser();
            // The code and the intent's number are written onto the object from getCurrentUser,
            // which is then handed to the login call.
            user.verify_code = code;
            user.mobile = mobile;
            AccountManager.getInstance().loginWithFastCode(user, new FirstVerifyCallback(this));
        }
    }

    // 发送短信验证码
    private void sendVerifyCode() {
        // STATE_BOUND is the same state that LoginActivity sends.
        AccountManager.getInstance().sendSmsCode(mobile, AccountManager.STATE_BOUND,
                                                 new FirstSendCodeCallback(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read once from the intent. Both sending and login use this value; there is no editable
        // number field on this screen.
        mobile = getIntent().getStringExtra("mobile");
        tipText.setText("请输入" + mobile + "手机短信验证码");
        // A code goes out automatically on entry. Tapping the send link calls the same method
        // again.
        sendVerifyCode();
        titleBar.setTitle("养橙");
        // Enabling the button is left to FirstVerifyCodeWatcher, which is given this activity.
        submitButton.setEnabled(false);
        codeInput.addTextChangedListener(new FirstVerifyCodeWatcher(this));
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sendSms:
                sendVerifyCode();
                break;
            case R.id.btn_submit:
                StatisticsHelper.reportPage(this, "YcLoginNextStep2");
                submitCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_verifycode);
        tipText = (TextView) findViewById(R.id.tv_tip);
        codeInput = (ClearEditText) findViewById(R.id.edit_verifycode);
        sendSmsView = (TextView) findViewById(R.id.tv_sendSms);
        submitButton = (Button) findViewById(R.id.btn_submit);

        sendSmsView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

}

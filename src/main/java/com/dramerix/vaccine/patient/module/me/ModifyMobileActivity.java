/*
 * Changes the account's mobile number: the user types a new number, requests an SMS code for it
 * and submits both through updateMobile. Two text watchers given this activity are attached to the
 * inputs. The isMobileValid and isCodeValid flags and the Next button are package-visible so the
 * watchers can use them. Send and submit results return through callback objects, and
 * startCountDown is package-visible so they can lock the send link for 60 seconds.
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
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.ClearEditText;

// 修改手机号码页面
public class ModifyMobileActivity extends BaseActivity implements View.OnClickListener {

    /* widget */
    Button nextButton;
    ClearEditText codeInput;
    ClearEditText mobileInput;
    TextView sendSmsView;

    /* data */
    private CountDownTimer countDownTimer;
    /**
     * Both flags start false.
     */
    boolean isMobileValid;
    boolean isCodeValid;

    // 提交手机和验证码到服务端
    private void submitChange() {
        // Only the code is checked for emptiness here; the mobile is submitted as typed.
        String mobile = mobileInput.getText().toString();
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            DensityUtil.showToast(this, "验证码不能为空！");
        } else {
            AccountManager.getInstance().updateMobile(mobile, code, new ModifyMobileSubmitCallback(this));
        }
    }

    // 发送短信验证码到服务
    private void sendVerifyCode() {
        String mobile = mobileInput.getText().toString();
        // An empty number stops here before any request is made.
        if (TextUtils.isEmpty(mobile)) {
            DensityUtil.showToast(this, "手机号不能为空！");
        } else {
            // This flow sends STATE_PAUSED, while the login screens send STATE_BOUND.
            AccountManager.getInstance().sendSmsCode(mobile, AccountManager.STATE_PAUSED,
                    new ModifyMobileVerifyCallback(this));
        }
    }

    // 启动倒计时
    final void startCountDown() {
        sendSmsView.setEnabled(false);
        sendSmsView.setTextColor(getResources().getColor(R.color.tc4));
        // 60 one-second ticks.
        countDownTimer = new ModifyMobileCodeTimer(this, 60 * 1000, 1000).start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("修改手机号");
        nextButton.setEnabled(false);
        mobileInput.addTextChangedListener(new MobileAndCodeWatcher(this));
        codeInput.addTextChangedListener(new MobileAndCodeWatcherAlt(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                submitChange();
                break;
            case R.id.tv_sendSms:
                sendVerifyCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_modify_mobile);
        nextButton = (Button) findViewById(R.id.btn_next);
        sendSmsView = (TextView) findViewById(R.id.tv_sendSms);
        mobileInput = (ClearEditText) findViewById(R.id.edit_mobile);
        codeInput = (ClearEditText) findViewById(R.id.edit_verifycode);

        nextButton.setOnClickListener(this);
        sendSmsView.setOnClickListener(this);
    }

}

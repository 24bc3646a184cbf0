/*
 * Confirms that the signed-in user still controls their current mobile number: it sends an SMS
 * code to that number and checks the typed code through the account manager. initView binds the
 * widgets and the click listener. initData then reads the "from" extra into fromType, which picks
 * both the state passed when sending and the purpose passed when verifying. Send and verify
 * results come back through callback objects built with this activity. startCountDown is
 * package-visible so those helpers can lock the send link.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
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
import com.belvalin.hs.healthcloud.common.support.StringUtil;
import com.belvalin.hs.healthcloud.common.view.ClearEditText;

// 验证当前手机号的短信验证码
public class CheckVerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    /* widget */
    private TextView tipText;
    /**
     * These widgets are package-visible so the watcher, callbacks and timer in this package, each
     * given this activity, can reach them.
     */
    TextView sendSmsView;
    ClearEditText codeInput;
    Button submitButton;

    /* data */
    int fromType;
    /**
     * Each startCountDown call replaces this reference with the newly started timer.
     */
    private CountDownTimer countDownTimer;

    // 启动倒计时
    final void startCountDown() {
        sendSmsView.setEnabled(false);
        sendSmsView.setTextColor(getResources().getColor(R.color.tc4));
        // 60 * 1000 ms total with 1000 ms ticks gives 60 one-second ticks. Nothing in this
        // activity re-enables the link; that is left to the timer object.
        countDownTimer = new CodeCountDownTimer(this, 60 * 1000, 1000).start();
    }

    // 提交验证
    private void submitCode() {
        String code = codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
            DensityUtil.showToast(this, "验证码不能为空！");
        } else {
            // purpose stays empty unless fromType is 1, so a fromType of 0, 2 or any other value
            // sends an empty purpose.
            String purpose = "";
            if (fromType == 1) {
                purpose = "1";
            } else if (fromType == 2) {
            }
            // The request uses the stored mobile of the current user, not any typed number. The
            // callback also receives the code.
            AccountManager.getInstance().verifyMobileCode(
                    AccountManager.getInstance().getCurrentUser().mobile, code, purpose,
                    new CheckCodeCallback(this, code));
        }
    }

    // 发送短信验证码
    private void sendVerifyCode() {
        // fromType 1 maps to STATE_DONE and 2 to STATE_ERROR. Any other value, including the
        // default 0, sends state 0.
        int state = 0;
        if (fromType == 1) {
            state = AccountManager.STATE_DONE;
        } else if (fromType == 2) {
            state = AccountManager.STATE_ERROR;
        }
        AccountManager.getInstance().sendSmsCode(AccountManager.getInstance().getCurrentUser().mobile,
                state, new SendCodeCallback(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing "from" extra gives 0.
        fromType = getIntent().getIntExtra("from", 0);
        String mobile = AccountManager.getInstance().getCurrentUser().mobile;
        // Only the tip shows the formatted number; both requests use the raw stored mobile.
        tipText.setText("请输入" + StringUtil.formatMobile(mobile) + "手机短信验证码");
        sendSmsView.setEnabled(true);
        sendSmsView.setText("发送验证码");
        sendSmsView.setTextColor(getResources().getColor(R.color.tc9));
        titleBar.setTitle("验证手机");
        // Submit starts disabled. Enabling it is left to CheckCodeWatcher, which is given this
        // activity.
        submitButton.setEnabled(false);
        codeInput.addTextChangedListener(new CheckCodeWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled: request codes 10001 and 10002 both close this
        // screen, and any other code is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10001:
                    finish();
                    break;
                case 10002:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sendSms:
                sendVerifyCode();
                break;
            case R.id.btn_submit:
                submitCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_checkverifycode);
        tipText = (TextView) findViewById(R.id.tv_tip);
        codeInput = (ClearEditText) findViewById(R.id.edit_verifycode);
        sendSmsView = (TextView) findViewById(R.id.tv_sendSms);
        submitButton = (Button) findViewById(R.id.btn_submit);

        sendSmsView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

}

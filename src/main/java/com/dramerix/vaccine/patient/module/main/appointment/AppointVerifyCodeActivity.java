/*
 * Collects an SMS verification code for the current user's mobile and submits a vaccination
 * appointment with it, either as a new reservation or as a reschedule. initView binds the views
 * and click handlers. initData then reads the SubmitAppoint extra, chooses the mode from
 * reservation_id, requests the first code at once, starts with submit disabled and attaches a
 * CodeInputWatcher. On submit, the typed code is copied into the payload just before the
 * AppointmentApi call, and the result goes to the callback object passed with it.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.entity.SubmitAppoint;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.support.StringUtil;
import com.belvalin.hs.healthcloud.common.view.ClearEditText;

public class AppointVerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    TextView sendSmsView;

    ClearEditText codeInput;
    Button submitButton;
    private TextView tipView;
    private CountDownTimer countDownTimer;

    /**
     * Payload read from the intent; its code field is overwritten on every submit.
     */
    SubmitAppoint appoint;
    /**
     * "add" when appoint.reservation_id is empty or null, otherwise "modify"; this picks reserve
     * or reschedule on submit.
     */
    private String mode;

    /**
     * Greys out and disables the resend link, then runs a 60000 ms timer that ticks every 1000 ms,
     * which is 60 ticks; the running timer is kept in countDownTimer.
     */
    final void startCountDown() {
        sendSmsView.setEnabled(false);
        sendSmsView.setTextColor(getResources().getColor(R.color.tc4));
        countDownTimer = new VerifyCodeCountDownTimer(this, 60000, 1000).start();
    }

    private void submitModify() {
        // The code is read at submit time, so a retry after the field is edited sends the new
        // value.
        appoint.code = codeInput.getText().toString();
        AppointmentApi.getInstance().reschedule(appoint, new AppointReservationCallback(this));
    }

    private void submitAdd() {
        appoint.code = codeInput.getText().toString();
        AppointmentApi.getInstance().reserve(appoint, new SubmitScheduleCallback(this));
    }

    private void requestSmsCode() {
        // Uses the same mobile number that the tip text shows; this is called once on open and
        // again on each tap of the resend link.
        AccountManager.getInstance().sendSmsCode(AccountManager.getInstance().getCurrentUser().mobile,
                AccountManager.STATE_CLOSED, new VerifyCodeResendCallback(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra is required, because the check below dereferences it.
        appoint = (SubmitAppoint) getIntent().getSerializableExtra("extra_submit_appoint");
        if (TextUtils.isEmpty(appoint.reservation_id)) {
            mode = "add";
        } else {
            mode = "modify";
        }
        // Depends on initView having already assigned tipView, codeInput and submitButton.
        tipView.setText("请输入" + StringUtil.formatMobile(AccountManager.getInstance().getCurrentUser().mobile) + "手机短信验证码");
        requestSmsCode();
        titleBar.setTitle("验证手机");
        submitButton.setEnabled(false);
        codeInput.addTextChangedListener(new CodeInputWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sendSms://新的验证码
                requestSmsCode();
                StatisticsHelper.reportPage(this, "YcOrderFlowVerificationCodeAgain");
                break;
            case R.id.btn_submit://提交
                if ("modify".equals(mode)) {
                    submitModify();
                } else if ("add".equals(mode)) {
                    submitAdd();
                    // Only the add path reports the submit statistic.
                    StatisticsHelper.reportPage(this, "YcOrderFlowPhoneNumberSubmit");
                }
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_appoint_verifycode);
        tipView = (TextView) findViewById(R.id.tv_tip);
        codeInput = (ClearEditText) findViewById(R.id.edit_verifycode);
        sendSmsView = (TextView) findViewById(R.id.tv_sendSms);
        submitButton = (Button) findViewById(R.id.btn_submit);

        sendSmsView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
}

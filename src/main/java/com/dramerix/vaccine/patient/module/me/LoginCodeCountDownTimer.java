/*
 * Drives the resend-code button on the login screen. Each tick shows the remaining whole seconds;
 * at the end, the button is enabled again with resend text and color tc8.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.CountDownTimer;

import com.dramerix.vaccine.patient.R;

class LoginCodeCountDownTimer extends CountDownTimer {
    final LoginActivity activity;

    LoginCodeCountDownTimer(LoginActivity loginActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = loginActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,500 ms left shows 59秒 and anything under 1,000 ms
        // shows 0秒.
        this.activity.sendSmsView.setText((millisUntilFinished / 1000) + "秒");
    }

    @Override
    public void onFinish() {
        this.activity.sendSmsView.setEnabled(true);
        this.activity.sendSmsView.setText("点击重发验证码");
        this.activity.sendSmsView.setTextColor(this.activity.getResources().getColor(R.color.tc8));
    }
}

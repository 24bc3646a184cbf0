/*
 * Drives the resend button of FirstVerifyCodeActivity during a countdown. Each tick shows the
 * whole seconds left. At the end the button is enabled again with the resend label and colour tc9.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.CountDownTimer;

import com.dramerix.vaccine.patient.R;

class FirstCodeCountDownTimer extends CountDownTimer {

    final FirstVerifyCodeActivity activity;

    FirstCodeCountDownTimer(FirstVerifyCodeActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendSmsView.setEnabled(true);
        activity.sendSmsView.setText("点击重发验证码");
        activity.sendSmsView.setTextColor(activity.getResources().getColor(R.color.tc9));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 999 ms left shows "0秒".
        activity.sendSmsView.setText(millisUntilFinished / 1000 + "秒");
    }
}

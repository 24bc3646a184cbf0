/*
 * Drives the resend button of CheckVerifyCodeActivity during a countdown. Each tick shows the
 * whole seconds left. When time runs out, the button is enabled again with the resend label and
 * colour tc9.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.CountDownTimer;

import com.dramerix.vaccine.patient.R;

class CodeCountDownTimer extends CountDownTimer{

    final CheckVerifyCodeActivity activity;

    CodeCountDownTimer(CheckVerifyCodeActivity activity,long millisInFuture, long countDownInterval) {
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
        // Integer division truncates, so 59,400 ms left shows "59秒".
        activity.sendSmsView.setText(millisUntilFinished / 1000 + "秒");
    }
}

/*
 * Counts down the resend wait on AppointVerifyCodeActivity's sendSmsView. Each tick shows the
 * seconds left, and at the end the view is re-enabled with a resend label and the R.color.tc9
 * colour.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.os.CountDownTimer;

import com.dramerix.vaccine.patient.R;

class VerifyCodeCountDownTimer extends CountDownTimer {

    final AppointVerifyCodeActivity activity;

    @Override
    public void onFinish() {
        activity.sendSmsView.setEnabled(true);
        activity.sendSmsView.setText("点击重发验证码");
        activity.sendSmsView.setTextColor(activity.getResources().getColor(R.color.tc9));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,800 ms left shows as 59.
        activity.sendSmsView.setText(millisUntilFinished / 1000 + "秒");
    }

    VerifyCodeCountDownTimer(AppointVerifyCodeActivity appointverifycodeactivity, long l, long l1) {
        super(l, l1);
        activity = appointverifycodeactivity;
    }
}

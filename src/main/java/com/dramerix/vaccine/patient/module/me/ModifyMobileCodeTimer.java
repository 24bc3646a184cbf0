/*
 * Counts down the resend-code button on the change-mobile screen. Each tick shows the remaining
 * seconds; when it ends, the button is enabled again with resend text in color tc8.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.CountDownTimer;

import com.dramerix.vaccine.patient.R;

class ModifyMobileCodeTimer extends CountDownTimer {
    final ModifyMobileActivity activity;

    ModifyMobileCodeTimer(ModifyMobileActivity modifyMobileActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = modifyMobileActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Whole seconds come from truncating division: 30,999 ms left displays 30秒.
        this.activity.sendSmsView.setText((millisUntilFinished / 1000) + "秒");
    }

    @Override
    public void onFinish() {
        this.activity.sendSmsView.setEnabled(true);
        this.activity.sendSmsView.setText("点击重发验证码");
        this.activity.sendSmsView.setTextColor(this.activity.getResources().getColor(R.color.tc8));
    }
}

/*
 * Handles the result of the appointment detail request for the assistant. On success it replaces
 * the activity's content frame with the home menu fragment built from the detail. On error it
 * closes the activity after the base class has handled the error.
 */
package com.dramerix.vaccine.patient.module.assistant;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.AppointDetail;
import com.belvalin.hs.healthcloud.common.BaseActivity;

class AppointDetailCallback extends ErrorStateHolder<AppointDetail> {

    final AssistantHomeActivity activity;

    AppointDetailCallback(AssistantHomeActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppointDetail appointDetail) {
        super.onSuccess(appointDetail);

        // Skips the transaction when the reply arrives after the activity started finishing,
        // because there is no screen left to show the menu on.
        if (activity.isFinishing()) return;

        // 显示详情
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.zoom_in, R.anim.zoom_out)
                .replace(R.id.frame_content, AssistantHomeFragment.newInstance(appointDetail))
                .commitAllowingStateLoss();

    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        activity.finish();
    }
}

/*
 * Applies the queue signup response to QueuingActivity. A resultCode of 0 sets the queue title,
 * fills the details and posts a ReservationSignUpEvent on the default EventBus. Any other code
 * sets the failure title, hides the info panel and the detail link, and shows the response's msg.
 * On retry it asks the activity to send the request again.
 */
package com.dramerix.vaccine.patient.module.main.capture;

import android.view.View;

import com.dramerix.vaccine.patient.entity.ReservationSignup;
import com.dramerix.vaccine.patient.entity.event.ReservationSignUpEvent;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

import de.greenrobot.event.EventBus;

class QueuingSignupCallback extends ViewStateCallback<ReservationSignup> {
    final QueuingActivity activity;

    QueuingSignupCallback(QueuingActivity activity, BaseActivity host) {
        super(host);
        this.activity = activity;
    }

    @Override
    public void onSuccess(ReservationSignup result) {
        super.onSuccess(result);
        // After the base handling, a null result leaves the screen as it was.
        if (result != null) {
            if (result.resultCode == 0) {
                activity.titleBar.setTitle("排号信息");
                activity.showAppointInfo(result);
                EventBus.getDefault().post(new ReservationSignUpEvent());
            } else {
                activity.titleBar.setTitle("签约失败");
                activity.appointInfoLayout.setVisibility(View.GONE);
                activity.noAppointLayout.setVisibility(View.VISIBLE);
                activity.detailButton.setVisibility(View.GONE);
                activity.msgView.setText(result.msg);
            }
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Each retry goes through loadSignup, which builds a fresh callback for the new request.
        activity.loadSignup();
    }
}

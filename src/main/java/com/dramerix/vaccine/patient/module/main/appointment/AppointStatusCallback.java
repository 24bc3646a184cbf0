/*
 * Checks whether AppointActivity may go on to booking, with a loading indicator shown during the
 * check. The response either shows a tip dialog or opens AppointDateActivity for the activity's
 * period and hospital. The dialog path applies only when is_can_reservation is 0 and tips_type is
 * 3. Every other pair of values goes on to date selection.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.IsCanReservation;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class AppointStatusCallback extends ToastResponseCallback<IsCanReservation> {

    final AppointActivity activity;

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(IsCanReservation response) {
        super.onSuccess(response);
        if (response != null) {
            // For example, is_can_reservation 0 with tips_type 2 falls to the else branch and
            // still opens the date screen.
            if (response.is_can_reservation == 0 && response.tips_type == 3) {
                final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dlg_sad_single_btn, null);
                TextView confirmText = (TextView) dialogView.findViewById(R.id.btn);
                View closeView = dialogView.findViewById(R.id.iv_close);
                TextView tips = (TextView) dialogView.findViewById(R.id.tv_tips_info);
                tips.setText(response.msg);
                DensityUtil.applyClickEffect(closeView);
                // showDialog returns the Dialog so KnownTipDismissListener can dismiss it. The
                // close icon gets its click effect but is then hidden, which leaves the confirm
                // button to close the dialog.
                Dialog dialog = DensityUtil.showDialog((Context) activity, dialogView);
                confirmText.setText("知道了");
                confirmText.setOnClickListener(new KnownTipDismissListener(this, dialog));
                closeView.setVisibility(View.GONE);
            } else {
                Intent intent = new Intent(activity, AppointDateActivity.class);
                intent.putExtra("period", activity.periodId);
                intent.putExtra("hospital_id", activity.hospitalId);
                // Request code 10001 lets AppointActivity receive the date screen's result.
                activity.startActivityForResult(intent, 10001);
                StatisticsHelper.reportPage(activity, "YcOrderFlowInoculabilityTime");
            }
        }
    }

    AppointStatusCallback(AppointActivity appointActivity) {
        activity = appointActivity;
    }
}

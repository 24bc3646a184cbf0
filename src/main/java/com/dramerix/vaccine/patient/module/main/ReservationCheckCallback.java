/*
 * Handles the server's answer on whether the user may book, with a loading indicator shown from
 * onStart until onFinish. When booking is allowed, it opens the appointment screen with the user's
 * stored hospital, or stores the server's default hospital and opens it, or else sends the user to
 * the hospital list. Otherwise tips_type 1 shows the success dialog and any other value shows the
 * sad dialog. A null result does nothing.
 */
package com.dramerix.vaccine.patient.module.main;

import android.content.Intent;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.Hospital;
import com.dramerix.vaccine.patient.entity.IsCanReservation;
import com.dramerix.vaccine.patient.module.main.appointment.AppointActivity;
import com.dramerix.vaccine.patient.module.main.appointment.HospitalListActivity;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;

class ReservationCheckCallback extends ToastResponseCallback<IsCanReservation> {

    final HomeFragment fragment;

    ReservationCheckCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onStart() {
        super.onStart();
        // Shown here and hidden in onFinish, so the two calls bracket the request.
        DensityUtil.showLoading(fragment.activity);
    }

    @Override public void onSuccess(IsCanReservation result) {
        super.onSuccess(result);
        if (result != null) {
            // Example: is_can_reservation 0 with tips_type 3 still takes this booking path, while
            // 0 with tips_type 1 reaches the success dialog below.
            if (result.is_can_reservation == 1
                    || (result.is_can_reservation == 0 && result.tips_type == 3)) {
                // The hospital is stored per user by appending the uid to key_hospital_info, the
                // same key AppointActivity reads in initData.
                Hospital defaultHospital = PrefsUtil.get(fragment.activity,
                        "key_hospital_info"
                                + AccountManager.getInstance().getCurrentUser().uid,
                        Hospital.class);
                if (defaultHospital != null) {
                    Intent intent = new Intent(fragment.activity, AppointActivity.class);
                    // The period extras are only added when home data and its vaccine list exist
                    // and that list is not empty.
                    if (fragment.home != null && fragment.home.vaccines != null
                            && !fragment.home.vaccines.isEmpty()) {
                        intent.putExtra("period_id", fragment.home.vaccines.get(0).period);
                        intent.putExtra("period_name", fragment.home.periodName);
                    }
                    fragment.startActivity(intent);
                } else if (result.default_hospital != null) {
                    // Saving the server default first matters, because AppointActivity takes its
                    // hospital from this same preference key when it starts.
                    PrefsUtil.put(fragment.activity,
                            "key_hospital_info"
                                    + AccountManager.getInstance().getCurrentUser().uid,
                            result.default_hospital);
                    Intent intent1 = new Intent(fragment.activity, AppointActivity.class);
                    if (fragment.home != null && fragment.home.vaccines != null
                            && !fragment.home.vaccines.isEmpty()) {
                        intent1.putExtra("period_id", fragment.home.vaccines.get(0).period);
                        intent1.putExtra("period_name", fragment.home.periodName);
                    }
                    fragment.startActivity(intent1);
                } else {
                    // With no stored or default hospital, the user picks one first; from_type is
                    // set to from_home for the list screen.
                    Intent intent1 =
                            new Intent(fragment.activity, HospitalListActivity.class);
                    intent1.putExtra("from_type", "from_home");
                    if (fragment.home != null && fragment.home.vaccines != null
                            && !fragment.home.vaccines.isEmpty()) {
                        intent1.putExtra("period_id", fragment.home.vaccines.get(0).period);
                        intent1.putExtra("period_name", fragment.home.periodName);
                    }
                    fragment.startActivity(intent1);
                }
            } else if (result.tips_type == 1) { // 结果显示
                // Reached for any result that is not bookable and has tips_type 1.
                fragment.showAppointSuccessDialog(result);
            } else {
                fragment.showSadDialog(result);
            }
        }
    }

    @Override public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(fragment.activity);
    }

    @Override public boolean shouldToast() {
        return false;
    }
}

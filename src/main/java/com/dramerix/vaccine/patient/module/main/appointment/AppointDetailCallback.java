/*
 * Fills AppointDetailActivity from a loaded AppointDetail. The response is stored on the activity
 * together with its hospital id and period, and each text view gets its field. response.status
 * goes to showStatus, and the notice line appears only when there is a message. A null response
 * leaves the screen untouched, and a retry calls loadStatus(0).
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.text.TextUtils;
import android.view.View;

import com.dramerix.vaccine.patient.entity.AppointDetail;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class AppointDetailCallback extends ViewStateCallback<AppointDetail> {

    final AppointDetailActivity activity;

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(AppointDetail response) {
        super.onSuccess(response);
        if (response != null) {
            activity.appointDetail = response;
            // hospitalId and appointStatus set here are read later by ChangeDateClickListener and
            // sent to AppointDateActivity as the hospital_id and period extras.
            activity.hospitalId = response.hospital_Id;
            activity.appointStatus = response.period;
            activity.placeText.setText(response.hospital_name);
            activity.departmentText.setText(response.department);
            activity.dayText.setText(response.reservation_date);
            // Week and time are joined by one space, so a week of "Mon" and a time of "09:00" show
            // as "Mon 09:00".
            activity.timeText.setText(response.reservation_week + " " + response.reservation_time);
            activity.vaccineNameText.setText(response.periodStr);
            activity.headNameText.setText(response.child_name);
            activity.phoneText.setText(response.parent_tel);
            activity.typeText.setText(response.examine_type);
            activity.appointNoText.setText("预约单号：" + response.order_sn);
            activity.appointTimeText.setText("下单时间：" + response.create_time);
            activity.showStatus(response.status);
            // TextUtils.isEmpty treats null and "" alike, so both hide the tips line instead of
            // leaving earlier text visible.
            if (!TextUtils.isEmpty(response.notice_msg)) {
                activity.tipsText.setText(response.notice_msg);
                activity.tipsText.setVisibility(View.VISIBLE);
            } else {
                activity.tipsText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadStatus(0);
    }

    AppointDetailCallback(AppointDetailActivity appointdetailactivity, BaseActivity baseactivity, int i) {
        super(baseactivity, i);
        activity = appointdetailactivity;
    }
}

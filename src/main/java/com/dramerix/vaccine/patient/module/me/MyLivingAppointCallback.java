/*
 * Fills the pending-appointment screen from a MyLivingAppoint response. With no info, it shows an
 * empty view whose message depends on has_history and dismisses the home page navigator. With
 * info, it fills the card's text fields, makes the card open the detail screen and shows the
 * navigator for that appointment id. Whenever has_history is 1, the title bar's actions are
 * replaced by a single history action. A retry reloads through the activity with load type 0.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.helper.HomePageNavigator;
import com.dramerix.vaccine.patient.entity.MyLivingAppoint;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;

class MyLivingAppointCallback extends ViewStateCallback<MyLivingAppoint> {
    final MyLivingAppointActivity activity;

    MyLivingAppointCallback(MyLivingAppointActivity activity, BaseActivity target, int target1) {
        super(target, target1);
        this.activity = activity;
    }

    @Override
    public void onSuccess(MyLivingAppoint myLivingAppoint) {
        super.onSuccess(myLivingAppoint);
        // A null response gets the same empty message as a response with no history.
        if (myLivingAppoint != null) {
            if (myLivingAppoint.info == null) {
                if (myLivingAppoint.has_history == 1) {
                    showEmptyWithIcon(true, "暂无待接种订单", R.mipmap.ic_no_vaccine);
                } else {
                    showEmptyWithIcon(true, "心塞塞，还没预约过呢", R.mipmap.ic_no_vaccine);
                }
                HomePageNavigator.dismiss(activity);
            } else {
                activity.vaccinePeopleText.setText("接种人:   " + myLivingAppoint.info.child_name);
                activity.vaccinePlaceText.setText(myLivingAppoint.info.hospital_name);
                activity.timeText.setText(myLivingAppoint.info.reservation_date + "\n" + myLivingAppoint.info.reservation_week + " " + myLivingAppoint.info.reservation_time);
                activity.badgeImage.setImageResource(R.mipmap.ic_badge_to_do);
                activity.findViewById(R.id.card_container).setOnClickListener(new AppointDetailClickListener(this, myLivingAppoint));
                // The navigator is given a third of the screen width; a screen 1080 wide gives 360
                // after integer division.
                HomePageNavigator.show(activity, ScreenUtils.getScreenWidth() / 3, myLivingAppoint.info.id, "OrderList");
            }
            if (myLivingAppoint.has_history == 1) {
                // Clearing the actions first means repeated successes leave exactly one history
                // action instead of stacking copies.
                activity.titleBar.removeAllActions();

                activity.titleBar.addAction(new OpenAppointHistoryListener(this, "历史"));
            }
        } else {
            showEmptyWithIcon(true, "心塞塞，还没预约过呢", R.mipmap.ic_no_vaccine);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadAppoints(0);
    }
}

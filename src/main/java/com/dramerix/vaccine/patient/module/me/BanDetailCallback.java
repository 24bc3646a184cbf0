/*
 * Fills the ban-detail screen from a BanToPostDetail result, writing time, avatar, nickname, baby
 * age, status text and reason into the activity's views. View states come from the
 * ViewStateCallback base, built with the base activity. Retry reloads the detail for the
 * activity's banId.
 */
package com.dramerix.vaccine.patient.module.me;

import android.text.TextUtils;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.BanToPostDetail;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class BanDetailCallback extends ViewStateCallback<BanToPostDetail> {

    final BanToPostDetailActivity activity;

    BanDetailCallback(BanToPostDetailActivity a, BaseActivity baseActivity) {
        super(baseActivity);
        activity = a;
    }

    @Override
    public void onSuccess(BanToPostDetail detail) {
        super.onSuccess(detail);
        if (detail != null) {
            activity.tvTime.setText(detail.msgTime);

            activity.imageLoader.display(activity.civAvatar,
                    detail.avatar, R.mipmap.ic_user_default);

            activity.tvNickname.setText(detail.nickName);

            activity.tvBabyAge.setText(detail.babyAge);

            activity.tvHour.setText(detail.statusText);

            // A null or empty reason shows a fixed placeholder text instead of a blank field.
            if (TextUtils.isEmpty(detail.reason)) {
                activity.tvReason.setText("无");
            } else {
                activity.tvReason.setText(detail.reason);
            }
        }
    }

    @Override
    public void onRetry() {
        // super.onRetry is not called here; the reload goes straight to loadBanDetail with the
        // stored banId.
        activity.loadBanDetail(activity.banId);
    }
}

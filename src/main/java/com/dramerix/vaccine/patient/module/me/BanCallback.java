/*
 * Handles the ban request response with a loading indicator around the call. On success it posts
 * an IsBanEvent built from the chosen duration and closes the setting screen.
 */
package com.dramerix.vaccine.patient.module.me;

import de.greenrobot.event.EventBus;
import com.dramerix.vaccine.patient.entity.event.IsBanEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class BanCallback extends ToastResponseCallback {

    final BanToPostSettingActivity activity;

    BanCallback(BanToPostSettingActivity a) {
        activity = a;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // postId holds the duration text chosen in BanDurationCheckedListener, for example "12" or
        // "-1". parseInt turns it into the event's int.
        EventBus.getDefault().post(new IsBanEvent(Integer.parseInt(activity.postId)));
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }
}

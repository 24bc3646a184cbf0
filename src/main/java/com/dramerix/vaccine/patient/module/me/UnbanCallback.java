/*
 * Handles the unban request response with a loading indicator around the call. On success it posts
 * an IsBanEvent carrying 0 and closes the setting screen.
 */
package com.dramerix.vaccine.patient.module.me;

import de.greenrobot.event.EventBus;
import com.dramerix.vaccine.patient.entity.event.IsBanEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class UnbanCallback extends ToastResponseCallback {

    final BanToPostSettingActivity activity;

    UnbanCallback(BanToPostSettingActivity a) {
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
        // 0 takes the place of the parsed duration that BanCallback posts.
        EventBus.getDefault().post(new IsBanEvent(0));
        activity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }
}

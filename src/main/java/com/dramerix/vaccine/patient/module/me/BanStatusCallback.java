/*
 * Loads the current ban state into the setting screen; the ViewStateCallback base, given the base
 * activity and a container id, handles view states. A non-null BanToPost goes to showBanInfo.
 * Retry runs the base retry, then loadBanState.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.entity.BanToPost;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class BanStatusCallback extends ViewStateCallback<BanToPost> {

    final BanToPostSettingActivity activity;

    BanStatusCallback(BanToPostSettingActivity a, BaseActivity baseActivity, int container) {
        super(baseActivity, container);
        activity = a;
    }

    @Override
    public void onSuccess(BanToPost post) {
        super.onSuccess(post);
        if (post != null) {
            activity.showBanInfo(post);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadBanState();
    }
}

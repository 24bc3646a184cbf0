/*
 * Delivers the loaded baby profile to BabyInfoActivity to show, and on retry asks it to load
 * again; the base ViewStateCallback is given the separate BaseActivity argument.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class BabyInfoCallback extends ViewStateCallback<BabyInfo> {

    final BabyInfoActivity activity;

    BabyInfoCallback(BabyInfoActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BabyInfo babyInfo) {
        super.onSuccess(babyInfo);
        // A null profile is ignored, leaving the screen as the base class left it.
        if (babyInfo != null) activity.showBabyInfo(babyInfo);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadBabyInfo();
    }
}

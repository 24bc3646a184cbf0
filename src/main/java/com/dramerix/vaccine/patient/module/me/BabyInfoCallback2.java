/*
 * Runs one baby-info request. It shows loading on start and hands a non-null BabyInfo result to
 * the activity's showBabyInfo. It then posts a BabyBirthdayChangeEvent on the default EventBus and
 * hides loading on finish. A null result updates nothing and posts no event.
 */
package com.dramerix.vaccine.patient.module.me;

import de.greenrobot.event.EventBus;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.dramerix.vaccine.patient.entity.event.BabyBirthdayChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class BabyInfoCallback2 extends ToastResponseCallback<BabyInfo> {

    /**
     * Screen to update, also used as the context for the loading indicator.
     */
    final BabyInfoActivity activity;

    BabyInfoCallback2(BabyInfoActivity a) {
        activity = a;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(BabyInfo babyInfo) {
        super.onSuccess(babyInfo);
        if (babyInfo != null) {

            activity.showBabyInfo(babyInfo);

            // Posts a birthday-change event on the bus after the screen is
            // updated, so listeners see the new data.
            EventBus.getDefault().post(new BabyBirthdayChangeEvent());
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }
}

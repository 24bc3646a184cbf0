/*
 * Handles the reply to a follow request from PersonalHomepageNewActivity, with a loading dialog
 * shown from start to finish. On success it sets followed, switches the button to the followed
 * icon and label, and posts a MyAttentionChangeEvent. UnfollowCallback does the reverse, and
 * HomepageUserLoadCallback sets the same state when the page loads.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.event.MyAttentionChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class FollowCallback extends ToastResponseCallback<String> {

    final PersonalHomepageNewActivity activity;

    FollowCallback(PersonalHomepageNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(String data) {
        super.onSuccess(data);

        activity.followed = true;
        activity.followButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_has_follow, 0, 0, 0);
        activity.followButton.setText("已关注");
        de.greenrobot.event.EventBus.getDefault().post(new MyAttentionChangeEvent());
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(activity);
    }

    @Override
    public boolean shouldToast() {
        return true;
    }
}

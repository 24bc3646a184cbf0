/*
 * Handles the reply to an unfollow request from PersonalHomepageNewActivity, the reverse of
 * FollowCallback, with a loading dialog shown from start to finish. On success it clears followed,
 * gives the button the add-follow icon and plain label, and posts a MyAttentionChangeEvent.
 * shouldToast returns true, unlike CirclePublishCallback.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.event.MyAttentionChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class UnfollowCallback extends ToastResponseCallback<String> {

    final PersonalHomepageNewActivity activity;

    UnfollowCallback(PersonalHomepageNewActivity activity) {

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

        activity.followed = false;
        activity.followButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_add_follow, 0, 0, 0);
        activity.followButton.setText("关注");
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

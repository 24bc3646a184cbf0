/*
 * Handles the reply to an unfollow request on PersonalHomepageActivity. A loading overlay spans
 * onStart to onFinish. Success clears isFollowing, restores the plain follow icon and posts
 * MyAttentionChangeEvent so subscribers can refresh; the string reply body is not read.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.event.MyAttentionChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import de.greenrobot.event.EventBus;

class UnattentionCallback extends ToastResponseCallback<String> {
    final PersonalHomepageActivity activity;

    UnattentionCallback(PersonalHomepageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        activity.isFollowing = false;
        activity.followButton.setImageResource(R.mipmap.ic_follow);
        EventBus.getDefault().post(new MyAttentionChangeEvent());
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

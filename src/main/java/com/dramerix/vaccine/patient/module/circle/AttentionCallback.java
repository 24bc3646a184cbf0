/*
 * Handles the reply to a follow request for the user shown on PersonalHomepageActivity. A loading
 * overlay is shown from onStart to onFinish. onSuccess reads the follow status from the JSON
 * reply, sets the follow button icon, marks the activity as following and posts
 * MyAttentionChangeEvent so subscribers can refresh.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.alibaba.fastjson.JSONObject;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.event.MyAttentionChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

import de.greenrobot.event.EventBus;

class AttentionCallback extends ToastResponseCallback {
    final PersonalHomepageActivity activity;

    AttentionCallback(PersonalHomepageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity);
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        try {
            // The raw callback type hands over an Object, so it is cast to a fastjson JSONObject;
            // a wrong type or a null reply throws, and the catch below drops the whole update,
            // including isFollowing and the event.
            String attentStatus = ((JSONObject) response).getString("attentStatus");
            if ("0".equals(attentStatus)) {
                activity.followButton.setImageResource(R.mipmap.ic_already_follow);
                StatisticsHelper.reportPage(activity, "YcPersonalHomepagePlusAttention");
            } else if ("1".equals(attentStatus)) {
                activity.followButton.setImageResource(R.mipmap.ic_together_follow);
                StatisticsHelper.reportPage(activity, "YcPersonalHomepageMutualAttention");
            }
            // Set for any status value; values other than "0" and "1" leave the icon as it was.
            activity.isFollowing = true;
            EventBus.getDefault().post(new MyAttentionChangeEvent());
        } catch (Exception ignored) {
        }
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

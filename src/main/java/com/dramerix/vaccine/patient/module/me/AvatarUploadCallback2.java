/*
 * Drives the baby-photo upload that PhotoPickCallback starts. It shows a loading indicator while
 * the request runs, and on success toasts and loads the returned photo into the activity's avatar
 * view. It hides the indicator on finish.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class AvatarUploadCallback2 extends ToastResponseCallback<BabyInfo> {

    /**
     * Holder of the activity whose image loader and avatar view are used here.
     */
    final PhotoPickCallback pickCallback;

    AvatarUploadCallback2(PhotoPickCallback p) {
        pickCallback = p;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(pickCallback.activity, "头像上传中");
    }

    @Override
    public void onSuccess(BabyInfo babyInfo) {
        super.onSuccess(babyInfo);
        DensityUtil.showToast((Context) pickCallback.activity, "上传成功");
        pickCallback.activity.imageLoader.display(
                pickCallback.activity.ivAvator, babyInfo.photo, R.mipmap.ic_baby_default);

    }

    /**
     * Asks for the base toast only while succeeded is false, because success shows its own message
     * in onSuccess.
     */
    @Override
    public boolean shouldToast() {
        return !succeeded;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading(pickCallback.activity);
    }
}

/*
 * Receives the avatar bitmap for the personal homepage and blurs it with radius 25. When blurring
 * returns a bitmap, it keeps it in headBitmap and shows it as the header background.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.graphics.Bitmap;

import com.dramerix.vaccine.patient.util.BlurUtil;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class HomepageBlurCallback extends ToastResponseCallback<Bitmap> {

    final PersonalHomepageNewActivity activity;

    HomepageBlurCallback(PersonalHomepageNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onSuccess(Bitmap data) {
        super.onSuccess(data);

        activity.headBitmap = BlurUtil.blur(activity, data, 25f);
        if (activity.headBitmap != null) activity.headBgView.setImageBitmap(activity.headBitmap);
    }
}

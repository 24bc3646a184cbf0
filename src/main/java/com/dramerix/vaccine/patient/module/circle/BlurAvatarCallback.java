/*
 * Receives the downloaded avatar bitmap, blurs it with radius 25 and shows it as the header
 * background of PersonalHomepageActivity, keeping the blurred copy in the activity's headBitmap.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.graphics.Bitmap;

import com.dramerix.vaccine.patient.util.BlurUtil;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class BlurAvatarCallback extends ToastResponseCallback<Bitmap> {
    final PersonalHomepageActivity activity;

    BlurAvatarCallback(PersonalHomepageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Bitmap response) {
        super.onSuccess(response);
        try {
            // An OutOfMemoryError while blurring is caught, which leaves the previous background
            // in place.
            activity.headBitmap = BlurUtil.blur(activity, response, 25f);
            if (activity.headBitmap != null) {
                activity.headBgImage.setImageBitmap(activity.headBitmap);
            }
        } catch (OutOfMemoryError ignored) {
        }
    }
}

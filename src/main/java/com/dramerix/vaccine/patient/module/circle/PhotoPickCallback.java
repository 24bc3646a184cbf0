/*
 * Receives photos from the picker and uses only the first: its thumbnail path becomes the circle
 * avatar, is shown on the card, and the camera icon is hidden.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.async.PhotoLoader;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.util.List;

class PhotoPickCallback implements PhotoLoader.PhotoListener {

    final MyCircleFragment fragment;

    PhotoPickCallback(MyCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhotos(List<PhotoModel> models) {
        // A null or empty result leaves the previous avatar in place.
        if (models != null && !models.isEmpty()) {
            fragment.avatarPath = models.get(0).getThumbPath();
            fragment.imageLoader.display(fragment.cardAvatar, fragment.avatarPath, R.mipmap.ic_circle_avatar);
            fragment.cameraIcon.setVisibility(View.GONE);
        }
    }

}

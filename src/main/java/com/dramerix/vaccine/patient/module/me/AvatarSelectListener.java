/*
 * Receives the photos picked for the user avatar and uploads the first one's thumbnail through
 * CircleCreator; a null or empty pick does nothing, and AvatarUploadCallback reaches the screen
 * through this listener's activity field.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.component.upload.CircleCreator;
import com.belvalin.hs.healthcloud.common.async.PhotoLoader;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.util.List;

class AvatarSelectListener implements PhotoLoader.PhotoListener {

    final UserInfoActivity activity;

    AvatarSelectListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotos(List<PhotoModel> list) {
        if (list != null && !list.isEmpty()) new CircleCreator(activity).uploadAvatar(list.get(0).getThumbPath(), new AvatarUploadCallback(this));
    }
}

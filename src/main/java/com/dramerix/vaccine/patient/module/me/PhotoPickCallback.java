/*
 * Receives photos picked for the baby avatar and uploads the first one's thumbnail path through
 * CircleCreator. AvatarUploadCallback2 handles the upload response.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.component.upload.CircleCreator;
import com.belvalin.hs.healthcloud.common.async.PhotoLoader;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.util.List;

class PhotoPickCallback implements PhotoLoader.PhotoListener {

    final BabyInfoActivity activity;

    PhotoPickCallback(BabyInfoActivity a) {
        activity = a;
    }

    @Override
    public void onPhotos(List<PhotoModel> list) {
        // A null or empty pick starts no upload, and photos after the first are ignored.
        if (list != null && !list.isEmpty()) {
            new CircleCreator(activity)
                    .uploadBabyPhoto(list.get(0).getThumbPath(), new AvatarUploadCallback2(this));
        }
    }
}

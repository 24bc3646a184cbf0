/*
 * Takes the photos picked for a new baby and uses only the first. Its thumbnail path is stored in
 * the activity's babyInfo and shown in the avatar view, with the default baby image given as the
 * fallback; nothing is uploaded here.
 */
package com.dramerix.vaccine.patient.module.me;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.async.PhotoLoader;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.util.List;

class BabyPhotoSelectListener implements PhotoLoader.PhotoListener {

    final AddBabyInfoActivity activity;

    BabyPhotoSelectListener(AddBabyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotos(List<PhotoModel> list) {
        // A null or empty pick keeps the previous photo and path.
        if (list != null && !list.isEmpty()) {
            activity.babyInfo.photo = list.get(0).getThumbPath();
            activity.imageLoader.display(activity.ivAvator, list.get(0).getThumbPath(), R.mipmap.ic_baby_default);
        }
    }
}

/*
 * Receives a loaded photo list, marks as checked each photo already held in the activity's
 * selection, then gives the list to the photo adapter.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

import com.belvalin.hs.healthcloud.common.async.PhotoLoader;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.util.List;

/*package-private*/ class PhotosCallback implements PhotoLoader.PhotoListener {

    final PhotoPickActivity activity;

    PhotosCallback(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotos(List<PhotoModel> photos) {
        //设置选中项
        for (PhotoModel photoModel : photos) {
            // Relies on PhotoModel equality; photos not in the selection keep their current
            // checked state.
            if (activity.selectedPhotos.contains(photoModel)) {
                photoModel.setChecked(true);
            }
        }
        // Marking runs first so the adapter receives the checked state.
        activity.photoAdapter.setItems(photos);
    }
}

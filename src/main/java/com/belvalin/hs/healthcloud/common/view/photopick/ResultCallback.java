/*
 * Wraps the caller's listener for PhotoLoader.loadThumbnails: on completion it clears the picker's
 * cropping flag, hides the loading dialog, then forwards the photos.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

import com.belvalin.hs.healthcloud.common.async.PhotoLoader;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

import java.util.List;

/*package-private*/ class ResultCallback implements PhotoLoader.PhotoListener {

    final PhotoPicker picker;
    final PhotoLoader.PhotoListener callback;

    ResultCallback(PhotoPicker picker, PhotoLoader.PhotoListener callback) {
        this.picker = picker;
        this.callback = callback;
    }

    @Override
    public void onPhotos(List<PhotoModel> photos) {
        // Without this reset startPick would keep refusing new picks.
        picker.cropping = false;
        //关闭弹出框
        DensityUtil.hideLoading(picker.activity);
        // A null caller listener is allowed; the flag and dialog are still reset.
        if (callback != null) {
            callback.onPhotos(photos);
        }
    }
}

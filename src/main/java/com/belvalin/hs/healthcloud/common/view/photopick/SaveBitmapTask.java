/*
 * Callback for an asynchronous Bitmap result: onStart shows a loading dialog, onSuccess writes the
 * bitmap to a .jpg in the storage save directory, passes the path to MediaScanner and toasts it,
 * and onFinish hides the dialog.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

import android.content.Context;
import android.graphics.Bitmap;

import com.belvalin.hs.healthcloud.common.media.MediaScanner;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.BitmapSaver;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.StoragePaths;

/*package-private*/ class SaveBitmapTask extends ToastResponseCallback<Bitmap> {

    final PhotoViewActivity activity;

    SaveBitmapTask(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading(activity, "图片保存中...");
    }

    @Override
    public void onSuccess(Bitmap bitmap) {
        super.onSuccess(bitmap);
        // Name is the current time in milliseconds, e.g. saveDir + "/<millis>.jpg", so repeated
        // saves seldom share a name.
        String localPermanent = StoragePaths.saveDir + "/" + System.currentTimeMillis() + ".jpg";
        BitmapSaver.save(bitmap, localPermanent);
        new MediaScanner(activity).scanFile(localPermanent);
        DensityUtil.showToast((Context) activity, "图片已经成功保存到:" + localPermanent);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Closes the dialog opened in onStart.
        DensityUtil.hideLoading(activity);
    }
}

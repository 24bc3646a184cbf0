/*
 * Starts the package's photo-pick screen from an activity or fragment and turns its result into a
 * PhotoModel list for a PhotoListener. Settings live in a PickOptions sent as an intent extra.
 * When crop is on, handleResult delivers at once if the first thumbnail file has data, else
 * through FileWaiter; otherwise it shows a loading dialog, sets cropping and calls
 * PhotoLoader.loadThumbnails, and ResultCallback clears the flag and dialog. buildCropIntent
 * builds a system crop intent from the same options.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.belvalin.hs.healthcloud.common.async.PhotoLoader;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class PhotoPicker {

    /**
     * Package-visible so ResultCallback can clear it; while true, startPick only shows a toast.
     */
    boolean cropping;
    Activity activity;
    private PickOptions options;
    /**
     * Set only by the Activity constructor; used for launching when there is no fragment.
     */
    private Activity hostActivity;
    private Fragment fragment;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
        this.hostActivity = activity;
        init();
    }

    /**
     * Launches go through the fragment, so its onActivityResult gets code 3001; hostActivity stays
     * null.
     */
    public PhotoPicker(Fragment fragment) {
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        init();
    }

    private PhotoLoader compressor;

    private void init() {
        compressor = new PhotoLoader(activity);
        options = new PickOptions();
    }

    public void startPick() {
        // Blocks a new pick while thumbnails from the last result are still loading.
        if (cropping) {
            DensityUtil.showToast((Context) activity, "图片正在裁剪中，请稍后...");
            return;
        }
        Intent intent = new Intent(ScreenUtils.getPackageName(activity) + ".PICK_PHOTO");
        // The options travel serialized, so setter calls after this launch do not reach the open
        // pick screen.
        intent.putExtra("param", options);
        // The fragment wins when both could launch, so its result callback is the one that fires.
        if (this.fragment != null) {
            fragment.startActivityForResult(intent, 3001);
        } else {
            if (hostActivity != null) {
                hostActivity.startActivityForResult(intent, 3001);
            }
        }
    }

    public void setMaxCount(int max) {
        options.maxCount = max;
        // Crop mode allows one picture: setMaxCount(6) with crop on still leaves 1.
        if (options.crop) {
            options.maxCount = 1;
        }
    }

    /**
     * These values become both the crop ratio and the output size in buildCropIntent, and are
     * passed to loadThumbnails.
     */
    public void setAspect(int x, int y) {
        options.aspectX = x;
        options.aspectY = y;
    }

    public void handleResult(int requestCode, int resultCode, Intent data, final PhotoLoader.PhotoListener callback) {
        // Any result other than RESULT_OK is dropped and the callback is never called.
        if (resultCode != Activity.RESULT_OK) return; // 操作不成功
        switch (requestCode) {
            case 3001: {
                List<PhotoModel> photoList = (List) data.getExtras().getSerializable("imgUrlList");
                // A null or empty list delivers nothing to the callback.
                if (photoList != null && !photoList.isEmpty()) {
                    if (options.crop) {
                        //查看裁剪状态，若图片的size大于0，则说明已经剪裁完毕
                        File thumb = new File(photoList.get(0).getThumbPath());
                        if (thumb.length() > 0) {
                            callback.onPhotos(photoList);
                        } else {//若未好，则沉睡
                            new FileWaiter(this, thumb, callback, photoList).start();
                        }
                    } else {
                        //显示裁剪进度条
                        Dialog progressDialog = DensityUtil.showLoading(activity);
                        if (null != progressDialog) {
                            progressDialog.setCancelable(false);
                        }
                        // Cleared only in ResultCallback when loadThumbnails reports back.
                        cropping = true;
                        compressor.loadThumbnails(photoList, options.aspectX, options.aspectY, new ResultCallback(this, callback));
                    }
                }
                break;
            }
        }

    }

    public static class PickOptions implements Serializable {
        public boolean crop;
        public int maxCount = 6;
        /**
         * Width is at least 720: screen width 480 gives 720, 1080 gives 1080; height is at least
         * 1080, so 1920 stays 1920.
         */
        public int aspectX = ScreenUtils.getScreenWidth() >= 720 ? ScreenUtils.getScreenWidth() : 720;
        public int aspectY = ScreenUtils.getScreenHeight() < 1080 ? 1080 : ScreenUtils.getScreenHeight();
    }

    public static Intent buildCropIntent(Uri originalFile, Uri outputFile, PickOptions options) {
        Intent openAlbumIntent = new Intent("com.android.camera.action.CROP");
        openAlbumIntent.setDataAndType(originalFile, "image/*");
        openAlbumIntent.putExtra("crop", "true");
        openAlbumIntent.putExtra("aspectX", options.aspectX);
        openAlbumIntent.putExtra("aspectY", options.aspectY);

        openAlbumIntent.putExtra("outputX", options.aspectX);
        openAlbumIntent.putExtra("outputY", options.aspectY);
        // With return-data false and an output Uri, the cropped image is expected in outputFile,
        // not in the result intent.
        openAlbumIntent.putExtra("return-data", false);
        openAlbumIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        openAlbumIntent.putExtra("output", outputFile);
        return openAlbumIntent;

    }

    /**
     * 设置是否使用裁剪，开启时只能选择一张图片
     */
    public void setCropEnabled(boolean isEnabled) {
        // Turning crop off leaves maxCount at 1, so call setMaxCount afterwards to allow more.
        options.crop = isEnabled;
        if (isEnabled) {
            options.maxCount = 1;
        }
    }
}

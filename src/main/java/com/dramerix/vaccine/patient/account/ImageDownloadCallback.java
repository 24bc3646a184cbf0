/*
 * Follows the advertisement image download started by AppConfigManager.downloadAdvertisement. It
 * sets the manager's downloading flag when the transfer starts and clears it on every outcome, so
 * that a later download can begin. On success it deletes the image at localImagePath when that
 * path differs from the new targetPath; on error it deletes localImagePath.
 */
package com.dramerix.vaccine.patient.account;

import com.belvalin.hs.healthcloud.common.async.ResponseCallback;
import com.belvalin.hs.healthcloud.common.support.BitmapSaver;
import com.belvalin.hs.healthcloud.common.support.LogUtils;

import java.io.File;

class ImageDownloadCallback extends ResponseCallback<File> {
    final AppConfigManager owner;
    final String targetPath;
    ImageDownloadCallback(AppConfigManager owner, String targetPath) {
        this.owner = owner;
        this.targetPath = targetPath;
    }

    @Override
    public void onStart() {
        super.onStart();
        owner.downloading = true;
    }

    @Override
    public void onSuccess(File file) {
        // 判断是否以存在文件路径
        if(!targetPath.equals(owner.localImagePath)) {
            BitmapSaver.delete(owner.localImagePath);
        }
        owner.downloading = false;
    }

    @Override
    public void onError(Exception e) {
        LogUtils.error(e.toString());
        BitmapSaver.delete(owner.localImagePath);
        owner.downloading = false;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        // 删除文件
        BitmapSaver.delete(owner.localImagePath);
        owner.downloading = false;
    }
}

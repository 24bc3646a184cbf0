/*
 * Download listener for the update package. It marks the manager as downloading on start and maps
 * byte counts onto the progress bar. When the download finishes, it closes the progress dialog and
 * hands the saved file path to installApk.
 */
package com.dramerix.vaccine.patient.component.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.dramerix.vaccine.patient.entity.AppConfig;
import com.belvalin.hs.healthcloud.common.exception.ApiException;
import com.belvalin.hs.healthcloud.common.async.ResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;

class DownloadCallback extends ResponseCallback<File> {
    final UpdateManager owner;
    final Dialog dialog;
    final Activity activity;
    final AppConfig.UpdateInfo info;
    final NumberProgressBar progressBar;

    DownloadCallback(UpdateManager owner, Dialog dialog, Activity activity, AppConfig.UpdateInfo info, NumberProgressBar progressBar) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.info = info;
        this.progressBar = progressBar;
    }

    @Override public void onStart() {
        super.onStart();
        owner.downloading = true;
    }

    @Override public void onProgress(long current, long total, boolean done) {
        super.onProgress(current, total, done);
        // Percent from bytes. For example, 2500000 of 10000000 gives 25; multiplying before
        // dividing keeps the integer result exact.
        long progress = 100L * current / total;
        progressBar.setProgress((int) progress);
    }

    @Override public void onSuccess(File file) {
        // Dismissing fires the listener set in showDownloadDialog, which clears the downloading
        // flag.
        dialog.dismiss();

        // 安装
        owner.installApk(activity, owner.getApkPath(info));
    }

    @Override public void onError(Exception e) {
        dialog.dismiss();
        // HTTP 416 on this resumable request is taken to mean the file is already complete at the
        // save path, so it is installed as is.
        if (e instanceof ApiException && ((ApiException) e).getCode() == 416) {
            // 文件存在
            owner.installApk(activity, owner.getApkPath(info));
        } else {
            DensityUtil.showToast((Context) activity, "下载失败，请稍后再试！");
        }
    }
}

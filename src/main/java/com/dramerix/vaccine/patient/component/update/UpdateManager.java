/*
 * Drives in-app updates. checkUpdate loads the app config, UpdateCheckCallback compares versions
 * and calls showUpdateDialog, UpdateConfirmListener then calls showDownloadDialog, and
 * DownloadCallback ends in installApk. The package-private fields are state that these helper
 * classes share with the single instance. A forced update hides the cancel option, makes both
 * dialogs non-cancelable and closes the activity once the download dialog goes away. A downloaded
 * package is installed only after its package name and signatures match the running app.
 */
package com.dramerix.vaccine.patient.component.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.config.AppStorage;
import com.dramerix.vaccine.patient.entity.AppConfig;
import com.belvalin.hs.healthcloud.common.http.DownloadRequest;
import com.belvalin.hs.healthcloud.common.http.RequestHandle;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.HttpClient;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.daimajia.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.util.Arrays;

/**
 * 应用程序更新工具包
 */
public class UpdateManager {

    /**
     * Created lazily in getInstance, which is synchronized so that concurrent first calls build
     * only one instance.
     */
    private static UpdateManager instance;

    /**
     * Set to true by UpdateCheckCallback when a newer version is found, and read by
     * isUpdateAvailable.
     */
    boolean hasNewVersion;
    /**
     * True from DownloadCallback.onStart until the download dialog is dismissed; checkUpdate
     * refuses to run while it is set.
     */
    boolean downloading;
    /**
     * Handle of the running download, kept so DownloadCancelListener can cancel it; that listener
     * sets it back to null.
     */
    RequestHandle downloadCall;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) instance = new UpdateManager();
        return instance;
    }

    void showUpdateDialog(final Activity activity, final AppConfig.UpdateInfo update) {
        View dlgView = View.inflate(activity, R.layout.dlg_upgrade, null);
        View lineView = dlgView.findViewById(R.id.di_line);
        TextView tvMessage = (TextView) dlgView.findViewById(R.id.tv_message);
        TextView tvOk = (TextView) dlgView.findViewById(R.id.iv_update_ok);
        TextView tvCancel = (TextView) dlgView.findViewById(R.id.iv_update_cancel);

        tvMessage.setText(update.updateLogs);
        // Four fifths of the screen width, for example 864 on a 1080-pixel-wide screen, handed to
        // DensityUtil.showDialog.
        int padding = (ScreenUtils.getScreenWidth() * 4 / 5);
        final Dialog dialog = DensityUtil.showDialog(activity, dlgView, padding);
        dialog.setCanceledOnTouchOutside(false);
        // A forced update cannot be dismissed with back or an outside tap, and the next two lines
        // hide its cancel text and divider.
        dialog.setCancelable(!update.enforceUpdate);
        tvCancel.setVisibility(update.enforceUpdate ? View.GONE : View.VISIBLE);
        lineView.setVisibility(update.enforceUpdate ? View.GONE : View.VISIBLE);

        tvOk.setOnClickListener(new UpdateConfirmListener(this, dialog, activity, update));
        tvCancel.setOnClickListener(new CancelUpdateListener(this, dialog));
    }

    final void showDownloadDialog(final Activity activity, final AppConfig.UpdateInfo update) {
        View dlgView = View.inflate(activity, R.layout.dialog_progress, null);
        Dialog dialog = DensityUtil.showDialog((Context) activity, dlgView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(!update.enforceUpdate);

        NumberProgressBar progressBar = (NumberProgressBar) dlgView.findViewById(R.id.number_progress_bar);
        Button btnCancel = (Button) dlgView.findViewById(R.id.btn_cancel_download);

        // 下载应用
        DownloadRequest downloadUrl = new DownloadRequest(update.downloadUrl);
        // Saving to the path derived from version and URL lets a resumed download continue the
        // same file, and lets DownloadCallback find it again.
        downloadUrl.setSavePath(getApkPath(update));
        downloadUrl.setResumable(true);
        downloadCall = new HttpClient().download(downloadUrl, new DownloadCallback(this, dialog, activity, update, progressBar));
        btnCancel.setOnClickListener(new DownloadCancelListener(this, dialog));
        // Set after the download starts. Any dismissal, whether by success, error or cancel,
        // clears downloading and closes the activity on a forced update.
        dialog.setOnDismissListener(new UpdateDismissListener(this, update, activity));
    }

    /**
     * 根据版本信息，获得存取安装包的完整路径
     */
    public String getApkPath(AppConfig.UpdateInfo update) {
        // The URL hash tells apart packages of the same version from different URLs. For example,
        // version 2.1.0 with hash 12345 gives downloadDir/vaccine2.1.0_12345.apk, and a null URL
        // leaves the suffix empty.
        String downloadUrlCode = update.downloadUrl == null ? "" : update.downloadUrl.hashCode() + "";
        return AppStorage.downloadDir + "/vaccine" + update.lastVersion + "_" + downloadUrlCode + ".apk";
    }

    /**
     * 安装apk
     */
    void installApk(Context context, String path) {
        // A package that fails the check is deleted, so a later resumable download does not pick
        // it up again.
        if (!hasAppSignature(context, path)) {
            new File(path).delete();
            DensityUtil.showToast(context, "下载失败，请稍后再试！");
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting the installer from a non-Activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    /**
     * 安装包须与当前应用包名相同且签名一致
     */
    private boolean hasAppSignature(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // An unreadable archive, or one without signatures, fails the check.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) return false;
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Both the package name and the whole signature array must match. Arrays.equals
            // compares element by element, so count and order must agree.
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查版本更新
     *
     * @param silent 不提示无版本更新信息
     */
    public void checkUpdate(Activity activity, boolean silent) {
        // A check made during a download only shows a toast, so a second update dialog cannot open
        // over the progress dialog.
        if (downloading) {
            DensityUtil.showToast(activity, R.string.version_downloading);
            return;
        }

        // UpdateCheckCallback hides this indicator again, but only in non-silent mode.
        if (!silent) DensityUtil.showLoading(activity);

        AppConfigManager.getInstance().loadAppConfig(new UpdateCheckCallback(this, activity, silent));
    }

    /**
     * 版本升级
     *
     * @return 是否有最新版本
     */
    public boolean isUpdateAvailable() {
        return hasNewVersion;
    }

    /**
     * 如果当前版本比判断为true:当前版本 小于 最新版本
     *
     * @param mVersionName    当前版本
     * @param mLastVersionStr 最新版本
     */
    boolean isNewerVersion(String mVersionName, String mLastVersionStr) {
        boolean isNewer = false;
        // A null or empty version on either side means not newer.
        if (TextUtils.isEmpty(mVersionName) || TextUtils.isEmpty(mLastVersionStr))
            return false;
        String[] mVersionNumList = mVersionName.split("\\.");
        String[] mLastVersionNumList = mLastVersionStr.split("\\.");

        // Only the shared leading segments are compared numerically. A non-numeric segment makes
        // parseInt throw NumberFormatException.
        int sumSize = (mVersionNumList.length < mLastVersionNumList.length ? mVersionNumList.length : mLastVersionNumList.length);
        for (int i = 0; i < sumSize; i++) {
            // The first differing segment decides. For example, current 1.9 against latest 1.10
            // gives 10 > 9, so newer; current 2.0 against latest 1.9 returns false at the first
            // segment.
            if (Integer.parseInt(mLastVersionNumList[i]) != Integer.parseInt(mVersionNumList[i])) {
                if (Integer.parseInt(mLastVersionNumList[i]) < Integer.parseInt(mVersionNumList[i])) {
                    isNewer = false;
                } else if (Integer.parseInt(mLastVersionNumList[i]) > Integer.parseInt(mVersionNumList[i])) {
                    isNewer = true;
                }
                return isNewer;
            }
        }
        // When all shared segments are equal, a longer latest string that starts with the current
        // one counts as newer, e.g. 1.2 against 1.2.1. Comparing 1.2 against 1.2, or 1.2.0 against
        // 1.2, gives false.
        if (mLastVersionStr.startsWith(mVersionName) && mLastVersionStr.length() > mVersionName.length()) {
            isNewer = true;
        }
        return isNewer;
    }

}

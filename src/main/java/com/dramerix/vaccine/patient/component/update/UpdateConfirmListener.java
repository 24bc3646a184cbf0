/*
 * Confirm button on the update prompt. It closes the prompt and, when there is a network and a
 * download URL, opens the download dialog. Otherwise it shows a network error toast.
 */
package com.dramerix.vaccine.patient.component.update;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.AppConfig;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.NetworkUtils;

class UpdateConfirmListener implements View.OnClickListener {
    final UpdateManager owner;
    final Dialog dialog;
    final Activity activity;
    final AppConfig.UpdateInfo info;

    UpdateConfirmListener(UpdateManager owner, Dialog dialog, Activity activity, AppConfig.UpdateInfo info) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.info = info;
    }

    @Override public void onClick(View v) {
        dialog.dismiss();

        // An empty download URL is reported as a network error as well.
        if (NetworkUtils.isNetworkAvailable(activity) && !TextUtils.isEmpty(info.downloadUrl)) {
            owner.showDownloadDialog(activity, info);
        } else {
            DensityUtil.showToast(activity, R.string.notice_network_error);
            // For a forced update, failing to start the download also closes the activity.
            if (info.enforceUpdate) {
                activity.finish();
            }

        }
    }
}

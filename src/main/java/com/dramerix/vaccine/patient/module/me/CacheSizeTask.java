/*
 * Measures the cache directory off the main thread and shows its size in megabytes on the settings
 * screen.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.AsyncTask;

import com.belvalin.hs.healthcloud.common.support.BitmapSaver;

class CacheSizeTask extends AsyncTask<Void, Void, Float> {

    final SettingActivity activity;

    CacheSizeTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Float doInBackground(Void... params) {
        // Bytes divided by 1024 twice; for example, 5,242,880 bytes gives 5.0, shown as "5.00M".
        return (float) BitmapSaver.getFileSize(activity.cacheHelper.getCacheDir()) / 1024 / 1024;
    }

    @Override
    protected void onPostExecute(Float t) {
        // Skips the update once the screen is finishing, since the task can outlive it.
        if (!activity.isFinishing()) activity.clearCacheText.setText(String.format("%.2fM", t));
    }
}

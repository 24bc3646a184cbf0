/*
 * Reports the result of clearing the cache. The success string is toasted, and on finish the
 * screen recounts the cache size whether or not clearing succeeded, so the shown size matches what
 * remains on disk.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class CacheClearCallback extends ToastResponseCallback<String> {

    final CacheClearClickListener clickListener;

    CacheClearCallback(CacheClearClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String o) {
        super.onSuccess(o);
        DensityUtil.showToast((Context) clickListener.activity, o);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        clickListener.activity.calculateCacheSize();
    }
}

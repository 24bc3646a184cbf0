/*
 * Permission callback that, on grant, calls init on the BaseActivity it was given, the same as
 * HostSyncCallback.
 */
package com.belvalin.hs.healthcloud.common.support;

import com.belvalin.hs.healthcloud.common.BaseActivity;

final class HostUpdateCallback implements PermissionHelper.PermissionCallback {

    final BaseActivity host;

    HostUpdateCallback(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onGranted() {
        host.init();
    }
}

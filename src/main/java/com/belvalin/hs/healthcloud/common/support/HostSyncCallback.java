/*
 * Permission callback that runs the host activity's init once the requested permissions are
 * granted.
 */
package com.belvalin.hs.healthcloud.common.support;

import com.belvalin.hs.healthcloud.common.BaseActivity;

final class HostSyncCallback implements PermissionHelper.PermissionCallback {
    final BaseActivity host;

    HostSyncCallback(BaseActivity host) {
        this.host = host;
    }

    @Override
    public void onGranted() {
        host.init();
    }
}

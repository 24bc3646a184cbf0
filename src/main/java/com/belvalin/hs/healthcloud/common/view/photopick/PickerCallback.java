/*
 * Bridges the permission helper to the pick activity by calling onPermissionFinished once access
 * is granted.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

import com.belvalin.hs.healthcloud.common.support.PermissionHelper;

/*package-private*/ class PickerCallback implements PermissionHelper.PermissionCallback {

    final PhotoPickActivity activity;

    PickerCallback(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.onPermissionFinished();
    }
}

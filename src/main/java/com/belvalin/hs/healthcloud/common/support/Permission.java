/*
 * Pairs each Android permission the app requests with a short Chinese label that can be shown to
 * the user when explaining a request.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.Manifest;

public enum Permission {
     RECORD_AUDIO(Manifest.permission.RECORD_AUDIO, "录音"),
     READ_PHONE_STATE(Manifest.permission.READ_PHONE_STATE, "电话"),
     CAMERA(Manifest.permission.CAMERA, "相机"),
     ACCESS_FINE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, "位置信息"),
     WRITE_EXTERNAL_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间"),
     FLASHLIGHT(Manifest.permission.FLASHLIGHT, "闪光灯"),
     VIBRATE(Manifest.permission.VIBRATE,"振动");
    private String permissionName;
    private String description;

    /**
     * manifestName is the Manifest.permission string passed to the system; des is the display
     * label that getDescription returns.
     */
    Permission(String manifestName, String des){
        permissionName = manifestName;
        description = des;
    }

    public String getPermissionName(){
        return permissionName;
    }
    public String getDescription() { return description; }
}

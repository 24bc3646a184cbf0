/*
 * Checks a set of Permission items, asks the system only for those not yet granted, and calls back
 * when the user's answer arrives. request stores the permissions and callback in fields, and the
 * host activity must pass its onRequestPermissionsResult here, where those fields are read back. A
 * refusal shows a dialog naming each refused permission by its description.
 */
package com.belvalin.hs.healthcloud.common.support;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.belvalin.hs.healthcloud.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions; when one is refused, a dialog offers the app settings or closes the
 * screen.
 */
public class PermissionHelper {

  public interface PermissionCallback {
    void onGranted();
  }

  /**
   * Results with any other request code are ignored, so the activity can share its result method
   * with other requests.
   */
  private static final int REQUEST_CODE = 0x51;

  final Activity activity;
  private Permission[] permissions;
  private PermissionCallback callback;

  public PermissionHelper(Activity activity) {
    this.activity = activity;
  }

  /**
   * Runs the host's init now when everything is granted, else after the user grants it.
   */
  public void requestFor(BaseActivity host, Permission[] permissions) {
    // The check runs here first, so an already-granted host gets the synchronous callback type and
    // never reaches the system prompt.
    if (missing(permissions).isEmpty()) {
      new HostSyncCallback(host).onGranted();
    } else {
      request(permissions, new HostUpdateCallback(host));
    }
  }

  public void request(Permission[] permissions, PermissionCallback callback) {
    // Kept so onRequestPermissionsResult can match the answer; a later request replaces them.
    this.permissions = permissions;
    this.callback = callback;
    List<String> missing = missing(permissions);
    if (missing.isEmpty()) {
      callback.onGranted();
    } else {
      ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }
  }

  private List<String> missing(Permission[] permissions) {
    List<String> missing = new ArrayList<>();
    for (Permission p : permissions) {
      // Only missing names are collected, so the system dialog never asks for what is already
      // granted.
      if (ContextCompat.checkSelfPermission(activity, p.getPermissionName()) != PackageManager.PERMISSION_GRANTED) {
        missing.add(p.getPermissionName());
      }
    }
    return missing;
  }

  public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
    if (requestCode != REQUEST_CODE || callback == null) {
      return;
    }
    StringBuilder refused = new StringBuilder();
    for (Permission p : permissions) {
      for (int i = 0; i < names.length; i++) {
        // Names are matched by string against the stored permissions; two refused with
        // descriptions A and B give the text A、B.
        if (names[i].equals(p.getPermissionName()) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
          refused.append(refused.length() > 0 ? "、" : "").append(p.getDescription());
        }
      }
    }
    if (refused.length() == 0) {
      callback.onGranted();
    } else {
      // setCancelable(false) forces a choice between settings and closing.
      new AlertDialog.Builder(activity)
          .setMessage("需要" + refused + "权限才能使用，请在设置中开启")
          .setCancelable(false)
          .setPositiveButton("设置", new OpenAppSettingsListener(this))
          .setNegativeButton("取消", new FinishOnClickListener(this))
          .show();
    }
  }
}

/*
 * Runs a QR scanner on top of ScanActivity and routes each decoded text. initView checks the
 * FLASHLIGHT permission first and leaves at once if it is missing. On each decode, handleDecode
 * signals the inherited timer, beeps and logs the text. A non-empty text that starts with the
 * app's scheme, or that QrCodeUtils accepts, is opened through NavigationUtils and the screen
 * closes. Any other text shows an error dialog, and its button closes both the dialog and this
 * activity through DialogDismissListener.
 */
package com.dramerix.vaccine.patient.module.main.capture;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.google.zxing.Result;
import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.LogUtils;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.QrCodeUtils;
import com.belvalin.hs.healthcloud.common.zxing.ScanActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CaptureActivity extends ScanActivity {
    @Override
    protected void initView() {
        super.initView();
        titleBar.setBackgroundResource(R.color.main1);
        // This asks the package manager whether this package holds FLASHLIGHT. When it does not,
        // the toast is shown and finish() is requested, but the rest of initView still runs.
        boolean canUseFlash = getPackageManager().checkPermission(Manifest.permission.FLASHLIGHT, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (!canUseFlash) {
            DensityUtil.showToast(this, "没有摄像头权限");
            finish();
        }
    }

    @Override
    public void handleDecode(Result result, Bitmap qrCodebmp) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        String resultStr = result.getText();
        LogUtils.log("devuser->result:" + resultStr);
        // Accept app links and otherwise valid codes; anything else shows the error dialog
        String scheme = NavigationUtils.getScheme(this);
        // regionMatches with true is a case-insensitive prefix test, and it returns false when the
        // text is shorter than the scheme. For example, with scheme "abc", "ABCdef" passes and
        // "ab" fails. The single | evaluates both sides, so isValid runs even when the prefix
        // already matched.
        if (!TextUtils.isEmpty(resultStr)
                && (resultStr.regionMatches(true, 0, scheme, 0, scheme.length()) | QrCodeUtils.isValid(resultStr))) {
            NavigationUtils.openUrl(this, resultStr);
            finish();
        } else {
            showErrorDialog();
        }
    }

    /**
     * The layout is inflated with no parent because the dialog hosts it. The button listener is
     * attached after showDialog returns so that it can hold the Dialog instance it must dismiss.
     */
    private void showErrorDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_capture_error, null);
        View confirmBtn = view.findViewById(R.id.btn_know);
        Dialog dialog = DensityUtil.showDialog(this, view);
        confirmBtn.setOnClickListener(new DialogDismissListener(this, dialog));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before any view is inflated, lets Calligraphy apply its
        // font handling to every view of this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

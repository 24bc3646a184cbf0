/*
 * Shows the launch screen and decides where the app goes next. initView starts the logo animation
 * and records the start time, and initData calls loadConfig. A cached config schedules the next
 * step after 900 ms and refreshes the config in the background. With no config and no network, a
 * dialog offers system settings or exit, and returning from settings retries loadConfig. routeNext
 * shows the downloaded ad when shouldShowAd allows it; otherwise skipToHome picks the main,
 * baby-setup or login screen and finishes the splash.
 */
package com.dramerix.vaccine.patient.module.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.entity.AppConfig;
import com.dramerix.vaccine.patient.module.me.FirstLoginActivity;
import com.dramerix.vaccine.patient.module.me.FirstSetBabyInfoActivity;
import com.dramerix.vaccine.patient.module.me.LoginActivity;
import com.dramerix.vaccine.patient.module.me.PwdLoginActivity;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.DeviceUtils;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.LogUtils;
import com.belvalin.hs.healthcloud.common.support.NetworkUtils;
import com.belvalin.hs.healthcloud.common.support.Permission;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;

import java.io.File;

public class SplashActivity extends BaseActivity {

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected Permission[] getRequiredPermissions() {
        return new Permission[]{Permission.WRITE_EXTERNAL_STORAGE};
    }

    View splashView, revealContentView;
    ImageView roundImage, revealStartImage;
    AppConfig.Advertisement advertisement;
    private boolean adShown = false;
    long startTime;

    /**
     * shouldShowAd must run before showAd, because it is what fills the advertisement field that
     * showAd and AdClickListener read.
     */
    final void routeNext() {
        if (shouldShowAd()) {
            showAd();
        } else {
            skipToHome();
        }
    }

    private void fetchAppConfig() {
        AppConfigManager.getInstance().loadAppConfig(new SplashNetworkCallback(this));
    }

    private Dialog networkErrorDialog;

    private void showNetworkErrorDialog() {
        // The Settings button returns here through onActivityResult with request code 10; the Exit
        // button only finishes the activity.
        networkErrorDialog = DensityUtil.showConfirmDialog(this, "温馨提示", "网络连接异常，请检查网络配置", "设置", new SettingsClickListener(this), "退出", new ExitClickListener(this));
    }

    void jumpAfterDelay(long delay) {
        delayHandler.postDelayed(new SplashRevealRunnable(this), delay);
    }

    Handler delayHandler = new Handler();

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadConfig();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any return from settings, whatever the result, closes the old dialog and runs
            // loadConfig again. That may show a fresh dialog if the network is still down.
            case 10:
                if (networkErrorDialog != null) {
                    networkErrorDialog.dismiss();
                }
                loadConfig();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is not passed to super, so the default back handling never runs and the splash
            // cannot be dismissed while it routes.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initView() {
        if (!DeviceUtils.isTablet()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_splash);

        splashView = findViewById(R.id.splashView);
        this.splashView.setBackgroundColor(getResources().getColor(R.color.main1));
        TextView tvVersion = (TextView) splashView.findViewById(R.id.tv_version_name);
        tvVersion.setText("Version " + ScreenUtils.getVersionName(this));
        revealContentView = findViewById(R.id.revealContentView);

        roundImage = (ImageView) findViewById(R.id.iv_round);
        revealStartImage = (ImageView) findViewById(R.id.iv_reveal_start);
        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) roundImage.getLayoutParams();
        // Both images get the same offset so the animated logo and the reveal image line up.
        // Example: a 1920 px screen gives a 320 px top margin.
        llp.topMargin = ScreenUtils.getScreenHeight() / 6;
        LinearLayout.LayoutParams llp1 = (LinearLayout.LayoutParams) revealStartImage.getLayoutParams();
        llp1.topMargin = ScreenUtils.getScreenHeight() / 6;
        AnimationDrawable animationDrawable = (AnimationDrawable) roundImage.getDrawable();
        animationDrawable.start();
        startTime = System.currentTimeMillis();
    }

    @Override
    protected boolean showTitleDivider() {
        return false;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    /**
     * With no cached config, the next step depends on SplashNetworkCallback or on the dialog; with
     * a cached one it is a fixed delay.
     */
    public void loadConfig() {
        AppConfig config = AppConfigManager.getInstance().getAppConfig();
        if (config == null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                fetchAppConfig();
            } else {
                showNetworkErrorDialog();
            }
        } else {
            jumpAfterDelay(900);
            // The null callback refreshes the cached config without holding up the splash, which
            // already goes on using the old one.
            AppConfigManager.getInstance().loadAppConfig(null);
        }
    }

    public void showAd() {
        LogUtils.log("showAd");
        ImageView adView = (ImageView) findViewById(R.id.adView);
        // The ad stays tappable only when it has a link; without one, a tap does nothing.
        if (!TextUtils.isEmpty(advertisement.hoplinks)) {
            adView.setOnClickListener(new AdClickListener(this));
        }
        String url = AppConfigManager.getImagePath(AppConfigManager.getInstance().getAdvertisement().imgUrl);
        new ImageLoader(this).loadBitmap(url, new SplashImageCallback(this, adView, url));
    }

    public void skipToHome() {
        LogUtils.log("skipToHomeActivity");
        // Same routing as AdClickListener. A logged-in user with a bound child goes to
        // MainActivity with a fade; a logged-in user without one goes to baby setup.
        if (AccountManager.getInstance().isLoggedIn()) {
            if (AccountManager.getInstance().getCurrentUser().bindChild) {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                startActivity(new Intent(SplashActivity.this, FirstSetBabyInfoActivity.class));
            }
        } else {

            // The first-login flag defaults to true and the password flag to false, so a fresh
            // install goes to FirstLoginActivity and a user with no saved password goes to
            // LoginActivity.
            boolean isFirstLogin = PrefsUtil.getBoolean(this, "key_isfirst_login", true);
            if (isFirstLogin) {
                startActivity(new Intent(this, FirstLoginActivity.class));
            } else if (PrefsUtil.getBoolean(this, "key_has_setpwd", false)) {
                startActivity(new Intent(this, PwdLoginActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
        finish();
    }

    /**
     * Has the side effect of storing the advertisement in its field, even when it returns false.
     */
    public boolean shouldShowAd() {
        advertisement = AppConfigManager.getInstance().getAdvertisement();
        // Every condition must hold: the config has an ad, display is non-zero, no download is in
        // progress, the URL is set and its image file already exists locally. An ad that has not
        // finished downloading is therefore skipped.
        boolean show = advertisement != null
                && advertisement.display != 0
                && !AppConfigManager.getInstance().isDownloading()
                && !TextUtils.isEmpty(advertisement.imgUrl)
                && new File(AppConfigManager.getImagePath(advertisement.imgUrl)).exists();
        return show;
    }
}

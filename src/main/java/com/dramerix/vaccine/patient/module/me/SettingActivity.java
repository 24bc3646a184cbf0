/*
 * Settings screen with a push toggle, cache clearing, password reset and logout. initView builds
 * an ImageLoader and wires the click targets. initData sets the toggle from the "is_open_notify"
 * preference, which defaults to on, then attaches NotifyToggleListener and starts a CacheSizeTask.
 * Cache clearing and logout each show a confirm dialog first, and the dialog's listener does the
 * work. Password reset opens CheckVerifyCodeActivity with the extra "from" set to 2.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.toggleButton.ToggleButton;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private ToggleButton pushToggle;
    private LinearLayout clearCacheLayout;
    private LinearLayout resetPwdLayout;
    TextView clearCacheText;
    /**
     * Package-private along with clearCacheText, so helper classes in this package can reach them.
     */
    ImageLoader cacheHelper;

    private void initViews() {
        pushToggle = (ToggleButton) findViewById(R.id.switch_push);
        clearCacheLayout = (LinearLayout) findViewById(R.id.ll_clear_cache);
        clearCacheText = (TextView) findViewById(R.id.tv_clear_cache);
        resetPwdLayout = (LinearLayout) findViewById(R.id.ll_reset_pwd);

        clearCacheLayout.setOnClickListener(this);
        resetPwdLayout.setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    final void logout() {
        // Logout goes through refreshToken; what follows is handled by LoginRedirectCallback.
        AccountManager.getInstance().refreshToken(new LoginRedirectCallback(this));
    }

    final void calculateCacheSize() {
        // A new task object is built on each call; package-private so other classes here can start
        // a recount.
        new CacheSizeTask(this).execute();
    }

    @Override
    protected void initData(Bundle savedState) {
        // A missing preference counts as true, so push shows as on until it has been saved as off.
        if (PrefsUtil.getBoolean(this, "is_open_notify", true))
            pushToggle.toggleOn();
        else
            pushToggle.toggleOff();
        // Attached after the starting state is set, so toggleOn or toggleOff above runs before any
        // listener is present.
        pushToggle.setOnToggleChanged(new NotifyToggleListener(this));
        calculateCacheSize();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clear_cache:
                StatisticsHelper.reportPage(this, "YcMySetCacheClear");
                DensityUtil.showConfirmDialog(this, "是否清除应用缓存？", new CacheClearClickListener(this));
                break;
            case R.id.ll_reset_pwd:
                StatisticsHelper.reportPage(this, "YcMySetSetLoginPassword");
                Intent resetPwdIntent = new Intent(this, CheckVerifyCodeActivity.class);
                resetPwdIntent.putExtra("from", 2);
                startActivity(resetPwdIntent);
                break;
            case R.id.btn_logout:
                StatisticsHelper.reportPage(this, "YcMySetQuit");
                // Logout waits for this dialog; SettingItemClickListener receives the
                // confirmation.
                DensityUtil.showConfirmDialog(this, "是否确定要退出登录？", new SettingItemClickListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
        titleBar.setTitle("设置");
        cacheHelper = new ImageLoader(this);
        initViews();
    }
}

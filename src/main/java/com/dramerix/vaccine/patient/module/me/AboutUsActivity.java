/*
 * Shows the about screen: a version label, an update badge and four clickable rows. initView looks
 * up the views and registers the activity as their click listener. initData then fills in the
 * title, badge and version text, so it needs initView to have run first. Each row click first
 * reports a statistics page event and then performs its action.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.component.update.UpdateManager;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvVersion;

    private LinearLayout llAboutUs;
    private LinearLayout llUpdate;
    private LinearLayout llBad;
    private LinearLayout llZan;
    private TextView tvNewVersionIcon;

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("关于我们");

        // The badge is shown only when UpdateManager reports an available update. This is its only
        // assignment in the class, so it is not refreshed while the screen stays open.
        tvNewVersionIcon.setVisibility(UpdateManager.getInstance().isUpdateAvailable() ? View.VISIBLE : View.GONE);
        // The label is a fixed app name followed by " v" and the version name that ScreenUtils
        // reads for this context.
        tvVersion.setText("养橙 v" + ScreenUtils.getVersionName(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_about_us:
                StatisticsHelper.reportPage(this, "YcMyAboutUsUserAgreement");

                // Both the app config and its userAgreement URL must be present. If either is null
                // or empty, the click only reports the statistics event and opens nothing.
                if (AppConfigManager.getInstance().getAppConfig() != null
                        && !TextUtils.isEmpty(AppConfigManager.getInstance().getAppConfig().userAgreement)) {
                    NavigationUtils.openUrl(this, AppConfigManager.getInstance().getAppConfig().userAgreement);
                }
                break;
            case R.id.ll_update:
                StatisticsHelper.reportPage(this, "YcMyAboutUsCheckUpdate");

                // Checking for an update is left to UpdateManager, with this activity as its
                // context.
                UpdateManager.getInstance().checkUpdate(this, false);
                break;
            case R.id.ll_bad:
                StatisticsHelper.reportPage(this, "YcMyAboutUsComments");

                startActivity(new Intent(this, SuggestActivity.class));
                break;
            case R.id.ll_zan:
                StatisticsHelper.reportPage(this, "YcMyAboutUsSupport");

                // Opening the store listing is left to NavigationUtils, after the page event is
                // reported.
                NavigationUtils.openAppMarket(this);
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_about_us);

        tvVersion = (TextView) findViewById(R.id.tv_version);
        llAboutUs = (LinearLayout) findViewById(R.id.ll_about_us);
        llUpdate = (LinearLayout) findViewById(R.id.ll_update);
        llBad = (LinearLayout) findViewById(R.id.ll_bad);
        llZan = (LinearLayout) findViewById(R.id.ll_zan);
        tvNewVersionIcon = (TextView) findViewById(R.id.tv_new_version_icon);

        llAboutUs.setOnClickListener(this);
        llUpdate.setOnClickListener(this);
        llBad.setOnClickListener(this);
        llZan.setOnClickListener(this);
    }
}

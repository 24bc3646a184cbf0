/*
 * First step of first login: the user types a mobile number, and Next opens
 * FirstVerifyCodeActivity with it in the "mobile" extra. The screen works without a login and
 * closes itself when an AccountChangeEvent arrives while the account manager reports a logged-in
 * user. The "key_isfirst_login" preference, which defaults to true, clears the title bar's left
 * image and swallows back presses. Before inflating the layout, initView may show the tutorial
 * once per version upgrade.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.event.AccountChangeEvent;
import com.dramerix.vaccine.patient.module.main.TutorialActivity;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.ClearEditText;

public class FirstLoginActivity extends BaseActivity implements View.OnClickListener {

    /* widget */
    Button nextButton;
    ClearEditText mobileInput;

    // 版本升级后显示引导页
    private void showTutorialIfUpgraded() {
        int versionCode = PrefsUtil.getInt(this, "key_version_code");
        int currentVersionCode = ScreenUtils.getVersionCode(this);
        // The check is strictly greater than, so a stored version equal to the current one skips
        // the tutorial.
        if (currentVersionCode > versionCode) {
            Intent intent = new Intent(this, TutorialActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // The current version is saved right after the tutorial starts, so opening this screen
            // again on the same version does not show it a second time.
            PrefsUtil.putInt(this, "key_version_code", currentVersionCode);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("养橙");
        boolean isFirstLogin = PrefsUtil.getBoolean(this, "key_isfirst_login", true);
        if (isFirstLogin) {
            // Resource 0 removes the left image; this happens when the flag is true or was never
            // stored.
            titleBar.setLeftImageResource(0);
        }
        setBackEnabled(false);
        nextButton.setEnabled(false);
        // nextButton starts disabled. Enabling it is left to FirstLoginMobileWatcher, which is
        // given this activity.
        mobileInput.addTextChangedListener(new FirstLoginMobileWatcher(this));
    }

    @Override
    protected boolean requiresLogin() {
        return false;
    }

    @Override
    public void onBackPressed() {
        boolean isFirstLogin = PrefsUtil.getBoolean(this, "key_isfirst_login", true);
        // While the flag is true, including when it was never stored, back presses are ignored.
        if (!isFirstLogin) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                StatisticsHelper.reportPage(this, "YcLoginNextStep1");
                Intent intent = new Intent(this, FirstVerifyCodeActivity.class);
                // The number is passed exactly as typed; this method does no trimming or checks.
                intent.putExtra("mobile", mobileInput.getText().toString());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(AccountChangeEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            finish();
        }
    }

    @Override
    protected void initView() {
        // Runs before setContentView, so the tutorial may be launched before this screen's layout
        // exists.
        showTutorialIfUpgraded();
        setContentView(R.layout.activity_firstlogin);
        nextButton = (Button) findViewById(R.id.btn_next);
        mobileInput = (ClearEditText) findViewById(R.id.edit_mobile);
        nextButton.setOnClickListener(this);
    }
}

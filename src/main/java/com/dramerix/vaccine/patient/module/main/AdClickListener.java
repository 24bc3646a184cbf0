/*
 * Sends the user onward when the splash advertisement is tapped, then closes the splash screen. It
 * follows the same routing as SplashActivity.skipToHome, except that it adds the ad link: a
 * logged-in user with a bound child gets MainActivity and then the ad's hoplinks URL, so the link
 * opens on top of the main screen. Every other branch goes to baby setup or to one of three login
 * screens without opening the link.
 */
package com.dramerix.vaccine.patient.module.main;

import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.module.me.FirstLoginActivity;
import com.dramerix.vaccine.patient.module.me.FirstSetBabyInfoActivity;
import com.dramerix.vaccine.patient.module.me.LoginActivity;
import com.dramerix.vaccine.patient.module.me.PwdLoginActivity;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;

class AdClickListener implements View.OnClickListener {

    final SplashActivity activity;

    AdClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (AccountManager.getInstance().isLoggedIn()) {
            if (AccountManager.getInstance().getCurrentUser().bindChild) {
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Reads activity.advertisement, which SplashActivity.shouldShowAd fills; showAd
                // attaches this listener only when hoplinks is non-empty.
                NavigationUtils.openUrl(activity, activity.advertisement.hoplinks);
            } else {
                activity.startActivity(new Intent(activity, FirstSetBabyInfoActivity.class));
            }
        } else {
            boolean isFirstLogin = PrefsUtil.getBoolean(activity, "key_isfirst_login", true);
            if (isFirstLogin) {
                activity.startActivity(new Intent(activity, FirstLoginActivity.class));
            } else if (PrefsUtil.getBoolean(activity, "key_has_setpwd", false)) {
                activity.startActivity(new Intent(activity, PwdLoginActivity.class));
            } else {
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        }
        // Runs on every branch, so the splash screen never stays under the next screen.
        activity.finish();
    }
}

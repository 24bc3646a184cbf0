/*
 * Subclass of the shared photo picker that recolors its title bar with this app's colors, makes
 * the left title button close the screen, and wraps the base context with Calligraphy so its fonts
 * apply.
 */
package com.dramerix.vaccine.patient.module;

import android.content.Context;

import com.dramerix.vaccine.patient.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PhotoPickActivity extends com.belvalin.hs.healthcloud.common.view.photopick.PhotoPickActivity{
    @Override
    protected void initTitleBar() {
        // Super runs first so the colors and listener below replace whatever the base setup
        // applied.
        super.initTitleBar();

        titleBar.setBackgroundResource(R.color.main1);
        titleBar.setLeftTextColor(getResources().getColor(R.color.tc7));
        titleBar.setActionTextColor(getResources().getColor(R.color.tc7));
        titleBar.setTitleColor(getResources().getColor(R.color.tc7));

        titleBar.setLeftClickListener(new PhotoPickCloseListener(this));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

/*
 * Shows a four-page image tutorial with a custom bottom layout and no skip button, using the base
 * tutorial screen's setup hooks. It is launched by MainActivity after an install or upgrade. The
 * only way forward is the btn_go button wired up in onPostSetup, after the base class has built
 * the pages.
 */
package com.dramerix.vaccine.patient.module.main;

import android.content.Context;
import android.os.Bundle;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.view.tutorial.TutorialActivity2;
import com.belvalin.hs.healthcloud.common.view.tutorial.TutorialConfig;

public class TutorialActivity extends TutorialActivity2 {

    /**
     * Fixes the page count passed to TutorialConfig; the color and image arrays in createConfig
     * must match it.
     */
    private final int pageCount = 4;

    @Override
    protected void setupTutorial(Bundle savedInstanceState) {
        setFragmentStyle(1);
        setBottomStyle(2);
        setCustomBottomLayout(R.layout.layout_tutorial_bottom);
        setSkipVisible(false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context through Calligraphy so the tutorial views use the app's custom fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * super is not called, so nothing from the base activity is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onPostSetup() {
        // btn_go comes from layout_tutorial_bottom, which must be in place before this runs;
        // onPostSetup is called after the base setup, so it is.
        findViewById(R.id.btn_go).setOnClickListener(new TutorialClickListener(this));
    }

    @Override
    protected TutorialConfig createConfig() {
        TutorialConfig config = new TutorialConfig(pageCount);
        // Both arrays have pageCount entries, one per page.
        config.setBackgroundColors(new int[]{R.color.bc1, R.color.bc1, R.color.bc1, R.color.bc1});
        config.setImages(new int[]{R.mipmap.guide_01,
                R.mipmap.guide_02,
                R.mipmap.guide_03,
                R.mipmap.guide_04,
        });
        config.setDefaultTextColor(R.color.main1);
        return config;
    }
}

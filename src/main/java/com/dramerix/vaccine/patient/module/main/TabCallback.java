/*
 * Receives the Tab config and passes its navigationBar to BottomTabBar.loadTabImages, with toasts
 * turned off through shouldToast.
 */
package com.dramerix.vaccine.patient.module.main;

import com.dramerix.vaccine.patient.entity.Tab;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class TabCallback extends ToastResponseCallback<Tab> {

    final BottomTabBar activity;

    TabCallback(BottomTabBar activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Tab tab) {
        super.onSuccess(tab);
        // A null tab, or a missing or finishing mainActivity, ends the callback early so no images
        // are loaded into a closing screen.
        if (tab == null || activity.mainActivity == null || activity.mainActivity.isFinishing()) {
            return;
        }

        activity.loadTabImages(tab.navigationBar);
    }

    @Override
    public boolean shouldToast() {
        return false;
    }
}

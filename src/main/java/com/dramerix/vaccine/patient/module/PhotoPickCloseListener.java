/*
 * Left title-button handler that simply finishes the photo-pick activity it was built with.
 */
package com.dramerix.vaccine.patient.module;

import android.view.View;

class PhotoPickCloseListener implements View.OnClickListener{
    final PhotoPickActivity activity;

    PhotoPickCloseListener(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

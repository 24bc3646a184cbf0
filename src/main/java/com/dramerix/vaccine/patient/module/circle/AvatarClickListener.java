/*
 * Starts the fragment's photo picker when the circle-card avatar is tapped; the picked photo comes
 * back through the fragment's onActivityResult.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {

    final MyCircleFragment fragment;

    AvatarClickListener(MyCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.photoPicker != null) {
            fragment.photoPicker.startPick();
        }
    }

}

/*
 * Touch listener that tells the pick activity about each finger-down event and consumes it,
 * leaving every other action unconsumed.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

import android.view.MotionEvent;
import android.view.View;

/*package-private*/ class PickerTouchListener implements View.OnTouchListener {

    final PhotoPickActivity activity;

    PickerTouchListener(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.onTouchDown();
            // Returning true on ACTION_DOWN claims the gesture; false lets other actions pass on.
            return true;
        }
        return false;
    }
}

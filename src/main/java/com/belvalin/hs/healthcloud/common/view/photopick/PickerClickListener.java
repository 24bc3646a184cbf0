/*
 * Title-bar text action for the pick screen that reports a "YcAddPictureEnsure" page statistic and
 * then confirms the current selection in the activity.
 */
package com.belvalin.hs.healthcloud.common.view.photopick;

import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

/*package-private*/ class PickerClickListener extends TitleBar.TextAction {

    final PhotoPickActivity activity;

    PickerClickListener(PhotoPickActivity activity, String trackId) {
        super(trackId);
        this.activity = activity;
    }

    @Override
    public void performAction(View v) {
        // The statistic is reported before confirmSelection runs.
        StatisticsHelper.reportPage(activity, "YcAddPictureEnsure");
        activity.confirmSelection();
    }
}

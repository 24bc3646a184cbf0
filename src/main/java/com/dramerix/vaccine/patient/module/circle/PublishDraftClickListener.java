/*
 * Title bar text action of PublishTopicActivity; its identifier goes to TitleBar.TextAction. The
 * statistics report is sent before either publish call starts.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.TitleBar;

/**
 * Title bar action: with editingPost set it calls checkCanPublish, otherwise validateAndPublish,
 * after reporting the tap.
 */
class PublishDraftClickListener extends TitleBar.TextAction {

    final PublishTopicActivity activity;

    PublishDraftClickListener(PublishTopicActivity activity, String identifier) {

        super(identifier);
        this.activity = activity;
    }

    @Override
    public void performAction(View v) {

        StatisticsHelper.reportPage(activity, "YcDraftsReleaseButton");
        if (activity.editingPost != null) activity.checkCanPublish();
        else activity.validateAndPublish();
    }
}

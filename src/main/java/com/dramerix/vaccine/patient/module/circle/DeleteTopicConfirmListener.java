/*
 * Runs when the user confirms deletion. It sends the delete request for the owning listener's
 * topic id and lets DeleteTopicCallback handle the response.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.dramerix.vaccine.patient.account.BbsApi;

class DeleteTopicConfirmListener implements View.OnClickListener {
    final DeleteTopicClickListener owner;

    DeleteTopicConfirmListener(DeleteTopicClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        BbsApi.getInstance().deleteTopic(owner.topic.id, new DeleteTopicCallback(this));
    }
}

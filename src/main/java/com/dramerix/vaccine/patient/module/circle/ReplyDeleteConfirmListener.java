/*
 * Runs after the delete confirmation is accepted and asks the topic page to delete the reply held
 * by the options listener.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

class ReplyDeleteConfirmListener implements View.OnClickListener {

    final ReplyOptionsClickListener parent;

    ReplyDeleteConfirmListener(ReplyOptionsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.deleteReply(parent.reply);
    }

}

/*
 * Opens the reply author's personal homepage when the reply avatar is tapped, passing the reply's
 * uid as the "uid" extra.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dramerix.vaccine.patient.entity.Reply;
import com.belvalin.hs.healthcloud.common.BaseActivity;

class ReplyAvatarClickListener implements View.OnClickListener {

    final ReplyAdapter.ReplyViewHolder holder;

    final Context context;

    final Reply reply;

    ReplyAvatarClickListener(ReplyAdapter.ReplyViewHolder holder, Context context, Reply reply) {
        this.holder = holder;
        this.context = context;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // Only a BaseActivity context starts the page, through startActivityBypassFlags with true;
        // with any other context the tap does nothing.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityBypassFlags(new Intent(context, PersonalHomepageNewActivity.class).putExtra("uid", reply.uid), true);
        }
    }

}

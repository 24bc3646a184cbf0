/*
 * On a tap in the follow or fan list, reports a page statistic keyed by the list type, then opens
 * the tapped user's personal homepage with their otherId passed as the uid extra.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.entity.Attention;
import com.dramerix.vaccine.patient.module.circle.PersonalHomepageNewActivity;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class RelationItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final RelationListFragment fragment;

    RelationItemClickListener(RelationListFragment relationListFragment) {
        this.fragment = relationListFragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long selectId) {
        // Only the two known type strings report a statistic; any other type skips reporting but
        // still opens the homepage.
        if ("type_attention".equals(this.fragment.type)) {
            StatisticsHelper.reportPage(this.fragment.activity, "YcAttentionUser");
        } else if ("type_fans".equals(this.fragment.type)) {
            StatisticsHelper.reportPage(this.fragment.activity, "YcFansUser");
        }
        // The position indexes the fragment's shared response list, which is the list the adapter
        // was given.
        Attention attention = (Attention) this.fragment.response.getList().get(position);
        // A null entry at the tapped position opens nothing.
        if (attention != null) {
            this.fragment.activity.startActivityBypassFlags(new Intent(this.fragment.activity, PersonalHomepageNewActivity.class).putExtra("uid", attention.otherId), true);
        }
    }
}

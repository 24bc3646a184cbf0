/*
 * Reacts to a tapped system notice. A row with a jump_url opens it through NavigationUtils, and a
 * row without one is disabled. The item is read from the activity's response list by position, so
 * that list must match the adapter's order.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.dramerix.vaccine.patient.entity.SystemMessageItem;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class SystemMessageItemClickListener implements BaseRecyclerView.OnItemClickListener {
    final SystemMessageActivity activity;

    SystemMessageItemClickListener(SystemMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
        SystemMessageItem item = (SystemMessageItem) activity.response.getList().get(position);
        if (TextUtils.isEmpty(item.jump_url)) {
            // Disabling the row view marks it as having no target.
            itemView.setEnabled(false);
        } else {
            NavigationUtils.openUrl(activity, item.jump_url);
        }
    }
}

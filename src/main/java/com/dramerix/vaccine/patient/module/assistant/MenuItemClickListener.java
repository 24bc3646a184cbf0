/*
 * Forwards a tap on the home menu list to AssistantHomeFragment.onMenuSelected. Only the position
 * is passed, and that method uses it as the pager page index.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

class MenuItemClickListener implements BaseRecyclerView.OnItemClickListener {

    final AssistantHomeFragment fragment;

    MenuItemClickListener(AssistantHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView parent, View v, int position, long id) {
        fragment.onMenuSelected(position);
    }

}

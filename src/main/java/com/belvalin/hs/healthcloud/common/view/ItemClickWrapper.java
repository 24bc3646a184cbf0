package com.belvalin.hs.healthcloud.common.view;

import android.view.View;

/**
 * Item click of the wrapper: reports the wrapped adapter's position; header and footer are not items.
 */
class ItemClickWrapper implements View.OnClickListener {
    final BaseRecyclerView.HeaderFooterAdapter adapter;
    final int position;
    final int subPosition;

    ItemClickWrapper(BaseRecyclerView.HeaderFooterAdapter adapter, int position, int subPosition) {
        this.adapter = adapter;
        this.position = position;
        this.subPosition = subPosition;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.isFixedPosition(position) && adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(adapter.recyclerView, v, subPosition, adapter.getItemId(position));
        }
    }
}

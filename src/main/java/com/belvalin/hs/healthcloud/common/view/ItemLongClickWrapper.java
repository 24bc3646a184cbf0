package com.belvalin.hs.healthcloud.common.view;

import android.view.View;

/**
 * Item long click of the wrapper: reports the wrapped adapter's position; header and footer are not items.
 */
class ItemLongClickWrapper implements View.OnLongClickListener {
    final BaseRecyclerView.HeaderFooterAdapter adapter;
    final int position;
    final int subPosition;

    ItemLongClickWrapper(BaseRecyclerView.HeaderFooterAdapter adapter, int position, int subPosition) {
        this.adapter = adapter;
        this.position = position;
        this.subPosition = subPosition;
    }

    @Override
    public boolean onLongClick(View v) {
        return !adapter.isFixedPosition(position) && adapter.onItemLongClickListener != null
                && adapter.onItemLongClickListener.onItemLongClick(adapter.recyclerView, v, subPosition, adapter.getItemId(position));
    }
}

package com.belvalin.hs.healthcloud.common.view;

import android.support.v7.widget.RecyclerView;

/**
 * Passes the wrapped adapter's changes on to the header/footer wrapper, shifted by the header.
 */
class HeaderFooterDataObserver extends RecyclerView.AdapterDataObserver {
    final BaseRecyclerView.HeaderFooterAdapter adapter;

    HeaderFooterDataObserver(BaseRecyclerView.HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        int header = adapter.getHeaderCount();
        for (int i = 0; i < itemCount; i++) {
            adapter.notifyItemMoved(fromPosition + header + i, toPosition + header + i);
        }
    }
}

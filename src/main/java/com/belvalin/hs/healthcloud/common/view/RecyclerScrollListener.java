package com.belvalin.hs.healthcloud.common.view;

import android.support.v7.widget.RecyclerView;

/**
 * Starts loading the next page when the list is scrolled up to its end.
 */
class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final PullDownLoadMoreView view;

    RecyclerScrollListener(PullDownLoadMoreView view) {
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && view.loadMoreEnable && view.footerState != 4 && !recyclerView.canScrollVertically(1)) {
            view.startFooterLoading();
        }
    }
}

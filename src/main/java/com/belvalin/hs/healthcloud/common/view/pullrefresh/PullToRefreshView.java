/*
 * Subclasses PullDownLoadMoreView and adds header and footer listener types that receive a
 * PullToRefreshView rather than the base type. Each setter wraps the caller's listener in the base
 * class's listener type and forwards to the base setter, so all refresh triggering stays in the
 * base class.
 */
package com.belvalin.hs.healthcloud.common.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.belvalin.hs.healthcloud.common.view.PullDownLoadMoreView;

/**
 * List container: pull the header down to reload, pull the footer up (or reach the end) to load the next page.
 */
public class PullToRefreshView extends PullDownLoadMoreView {

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
        // The wrapper drops the refreshView argument and passes this view, typed as the subclass,
        // so callers need no cast.
        setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullDownLoadMoreView refreshView) {
                listener.onHeaderRefresh(PullToRefreshView.this);
            }
        });
    }

    public void setOnFooterRefreshListener(final OnFooterRefreshListener listener) {
        // Like the header setter, the wrapper hands listener this view instead of refreshView. A
        // later call replaces the earlier listener.
        setOnFooterRefreshListener(new FooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullDownLoadMoreView refreshView) {
                listener.onFooterRefresh(PullToRefreshView.this);
            }
        });
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}

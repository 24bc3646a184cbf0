/*
 * Handles the discover header data for DiscoverFragment. On success it fills the header, starts
 * the recommended article load with mode 0 and hides the sticky article title bar. On finish it
 * ends the header refresh, and a retry reloads the header with mode 0.
 */
package com.dramerix.vaccine.patient.module.discover;

import android.view.View;

import com.dramerix.vaccine.patient.entity.Discover;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class DiscoverCallback extends ViewStateCallback<Discover> {
    final DiscoverFragment fragment;

    DiscoverCallback(DiscoverFragment fragment, BaseFragment baseFragment, int mode) {
        super(baseFragment, mode);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Discover discover) {
        super.onSuccess(discover);
        // A null body skips binding and the article load, leaving the header as it was.
        if (discover == null) return;

        fragment.bindDiscover(discover);
        fragment.loadArticleList(0);
        fragment.articleTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        fragment.refreshView.onHeaderRefreshComplete();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        fragment.loadDiscover(0);
    }
}

/*
 * Receives the circle home data for MyCircleFragment and stores it, then rebuilds the banner and
 * the user's circle list before chaining a topic load with the same loadType. Retry restarts from
 * loadHome(0).
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.dramerix.vaccine.patient.entity.CircleHomeData;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class CircleHomeCallback extends ViewStateCallback<CircleHomeData> {
    final MyCircleFragment fragment;
    final int loadType;

    CircleHomeCallback(MyCircleFragment fragment, BaseFragment baseFragment, int indexType, int loadType){
        super(baseFragment, indexType);
        this.fragment = fragment;
        this.loadType = loadType;
    }
    @Override
    public void onSuccess(CircleHomeData data) {
        super.onSuccess(data);
        // Stored first; CircleItemClickListener later indexes homeData.myCircleList by the tapped
        // position.
        fragment.homeData = data;
        fragment.setupBanner();
        fragment.refreshMyCircles();
        fragment.loadTopics(loadType);

        // Load types 0 and 1 hide the back-to-top button; type 2, which CircleLoadMoreListener
        // uses for a footer pull, leaves it as is.
        if (loadType == 0 || loadType == 1) {
            fragment.toTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        fragment.loadHome(0);
    }
}

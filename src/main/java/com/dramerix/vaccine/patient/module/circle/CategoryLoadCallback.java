/*
 * Receives the circle-category list for MoreCircleFragment. It stores the list in the fragment's
 * MoreCircleData, caches that through the repository and redraws the radio buttons and pages; a
 * retry reloads with mode 0.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.MoreCircleData;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

import java.util.List;

class CategoryLoadCallback extends ViewStateCallback<MoreCircleData.MoreCircleCategory> {

    final MoreCircleFragment fragment;

    CategoryLoadCallback(MoreCircleFragment fragment, BaseFragment baseFragment, int loadMode) {
        super(baseFragment, loadMode);
        this.fragment = fragment;
    }

    @Override
    public void onList(List<MoreCircleData.MoreCircleCategory> items) {
        // The base callback handles the list before this override; a null list stops here and
        // changes nothing.
        super.onList(items);

        if (items != null) {
            // An empty result shows the empty view and leaves any shown categories
            // untouched.
            if (items.isEmpty()) {
                setEmptyVisible(true);
            } else {
                // No cached data on first load
                if (fragment.moreCircleData == null) {
                    fragment.moreCircleData = new MoreCircleData();
                }
                // The whole list is replaced rather than merged, so the cache and the screen hold
                // the latest response.
                fragment.moreCircleData.moreCircleCategories = items;
                fragment.circleRepository.cacheCircleData(fragment.moreCircleData);
                fragment.showCategories(fragment.moreCircleData);
            }
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        fragment.loadCategories(0);
    }

}

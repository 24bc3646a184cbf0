/*
 * Receives a loaded list of circles for the category chosen in CategoryCircleFragment. A non-empty
 * list is copied, sorted with the owner's CircleRankComparator, stored in the owner's circle data
 * at owner.categoryPos, cached through circleService and then shown. An empty list shows the empty
 * view, and a retry reloads through owner.loadCircles(1).
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.CircleItem;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CircleListCallback extends ViewStateCallback<CircleItem> {
    final CategoryCircleFragment owner;

    CircleListCallback(CategoryCircleFragment owner, BaseFragment baseView, int type) {
        super(baseView, type);
        this.owner = owner;
    }

    @Override
    public void onList(List<CircleItem> list) {
        super.onList(list);

        // A null list stops here after the base class has handled it, leaving the shown circles
        // unchanged.
        if (list == null) {
            return;
        }

        if (list.isEmpty()) {
            // An empty result shows the empty view rather than clearing the cache.
            setEmptyVisible(true);
        } else {
            // Sorting a copy leaves the caller's list in its original order.
            List<CircleItem> newData = new ArrayList<>();
            newData.addAll(list);
            Collections.sort(newData, owner.new CircleRankComparator());

            owner.circleData.moreCircleCategories.get(owner.categoryPos).moreCircles = newData;
            owner.circleService.cacheCircleData(owner.circleData);

            // 展示
            owner.showCircles(newData);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        owner.loadCircles(1);
    }
}

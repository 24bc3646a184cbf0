/*
 * Handles the circle list load for CircleListActivity. On a non-null result it saves the list on
 * the activity, turns off load-more on the pull view and binds the list for the tab id given at
 * construction; a retry reloads with argument 0.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.CircleList;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class CircleListLoadCallback extends ViewStateCallback<CircleList> {

    final CircleListActivity activity;
    final int tabId;

    CircleListLoadCallback(CircleListActivity activity, BaseActivity baseActivity, int loadingMode, int tabId) {
        super(baseActivity, loadingMode);
        this.activity = activity;
        this.tabId = tabId;
    }

    @Override
    public void onSuccess(CircleList bean) {
        super.onSuccess(bean);
        if (bean != null) {
            activity.circleList = bean;

            activity.pullView.setLoadMoreEnable(false);
            activity.bindCircleList(tabId, bean);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadCircleList(0);
    }
}

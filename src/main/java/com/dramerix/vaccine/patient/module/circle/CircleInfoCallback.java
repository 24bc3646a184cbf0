/*
 * Receives the circle info load result for CircleInfoActivity. A non-null result is stored on the
 * activity and then rendered, and a retry request starts the same load again through
 * loadCircleInfo.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.entity.CircleInfo;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class CircleInfoCallback extends ViewStateCallback<CircleInfo> {

    final CircleInfoActivity activity;

    CircleInfoCallback(CircleInfoActivity activity, BaseActivity baseActivity) {
        super(baseActivity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(CircleInfo bean) {
        super.onSuccess(bean);
        // A null result leaves the previous circleInfo and the screen untouched.
        if (bean != null) {
            activity.circleInfo = bean;
            activity.showInfo(bean);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadCircleInfo();
    }
}

/*
 * Handles the reply to a join-circle request made from a CircleAdapter row. A loading dialog shows
 * on the adapter's context from start to finish, and both calls cast owner.context to
 * BaseActivity, so it must be one. On success the circle is marked attended and a
 * MyCircleChangeEvent is posted.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.entity.CircleItem;
import com.dramerix.vaccine.patient.entity.event.MyCircleChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class AttentCircleCallback extends ToastResponseCallback {

    final CircleAdapter owner;
    final CircleItem circle;
    final CircleAdapter.CircleViewHolder holder;

    AttentCircleCallback(CircleAdapter owner, CircleItem circle, CircleAdapter.CircleViewHolder holder) {

        this.owner = owner;
        this.circle = circle;
        this.holder = holder;
    }

    @Override
    public void onStart() {
        super.onStart();
        DensityUtil.showLoading((BaseActivity) owner.context);
    }

    @Override
    public void onSuccess(Object data) {
        super.onSuccess(data);

        // Set before the next line so the enabled check reads 1 and the join button is disabled.
        circle.ifAttent = 1;
        holder.joinView.setEnabled(circle.ifAttent == 0);
        de.greenrobot.event.EventBus.getDefault().post(new MyCircleChangeEvent(true, circle));
    }

    @Override
    public void onFinish() {
        super.onFinish();
        DensityUtil.hideLoading((BaseActivity) owner.context);
    }
}

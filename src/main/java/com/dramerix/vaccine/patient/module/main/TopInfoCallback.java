/*
 * Applies a TopInfo response to TopBannerController's banner and layout by status, then starts,
 * arms or stops the periodic refresh; a failed request also starts polling.
 */
package com.dramerix.vaccine.patient.module.main;

import android.view.View;
import android.widget.LinearLayout;

import com.dramerix.vaccine.patient.entity.TopInfo;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;

class TopInfoCallback extends ToastResponseCallback<TopInfo> {

    final TopBannerController owner;

    TopInfoCallback(TopBannerController owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(TopInfo topInfo) {
        super.onSuccess(topInfo);
        if (topInfo != null) {
            if ("1".equals(topInfo.status)) {
                owner.bannerView.setVisibility(View.VISIBLE);
                owner.bannerView.setText(topInfo.msg);
                owner.bannerView.setClickable(true);
                owner.bannerView.setOnClickListener(new QueuingClickListener(this, topInfo));
                if (owner.container != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) owner.container.getLayoutParams();
                    // The container is pulled up by 32 dp converted with DensityUtil; the hiding
                    // branch sets its top margin back to 0.
                    lp.topMargin = -DensityUtil.dp2px(32);
                }
                owner.startRefreshing();

            } else if ("5".equals(topInfo.status)) {
                owner.bannerView.setText(topInfo.msg);
                owner.bannerView.setClickable(false);
                // closeTime has to be set before ServerTimeTask runs, since startCountdown reads
                // it when the server time arrives; visibility is left to startCountdown.
                owner.closeTime = topInfo.closeTime;
                owner.new ServerTimeTask().execute();

            } else {
                owner.bannerView.setVisibility(View.GONE);
                if (owner.container != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) owner.container.getLayoutParams();
                    lp.topMargin = 0;
                }
                // Any status other than "1" or "5" cancels polling, which only a later status "1"
                // or an error restarts.
                owner.stopRefreshing();
            }
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        // A failed request keeps the banner polling; startRefreshing ignores the call if a refresh
        // is already scheduled.
        owner.startRefreshing();
    }

    @Override
    public boolean shouldToast() {
        return false;
    }
}

/*
 * Receives a Boolean from an asynchronous request and sets BottomTabBar's message icon to either
 * its badged or its plain image, with toasts turned off through shouldToast.
 */
package com.dramerix.vaccine.patient.module.main;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class MessageBadgeCallback extends ToastResponseCallback<Boolean> {
    final BottomTabBar activity;

    MessageBadgeCallback(BottomTabBar activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        super.onSuccess(aBoolean);

        // The icon view may be absent, and then the result is dropped without touching any view.
        if (activity.messageIcon != null) {
            if (aBoolean) {
                activity.messageIcon.setImageResource(R.mipmap.ic_message_badge);
            } else {
                activity.messageIcon.setImageResource(R.mipmap.ic_message);
            }

        }
    }

    @Override
    public boolean shouldToast() {
        return false;
    }
}

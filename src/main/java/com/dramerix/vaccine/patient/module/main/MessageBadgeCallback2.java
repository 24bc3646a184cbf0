/*
 * Sets the home fragment's message button icon from a boolean response: the badged icon when true
 * and the plain icon when false. shouldToast returns false, so the base callback shows no toast.
 */
package com.dramerix.vaccine.patient.module.main;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class MessageBadgeCallback2 extends ToastResponseCallback<Boolean> {

    final HomeFragment fragment;

    MessageBadgeCallback2(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onSuccess(Boolean result) {
        super.onSuccess(result);
        if (result) {
            fragment.messageButton.setImageResource(R.mipmap.ic_message_badge);
        } else {
            fragment.messageButton.setImageResource(R.mipmap.ic_message);
        }
    }

    @Override public boolean shouldToast() {
        return false;
    }
}

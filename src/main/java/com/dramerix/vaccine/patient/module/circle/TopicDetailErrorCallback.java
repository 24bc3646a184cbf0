/*
 * Shows the error toast through the base callback, and closes the topic page when the failure is
 * an ApiException with code -10001.
 */
package com.dramerix.vaccine.patient.module.circle;

import com.belvalin.hs.healthcloud.common.exception.ApiException;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class TopicDetailErrorCallback extends ToastResponseCallback<String> {

    final TopicMoreClickListener owner;

    TopicDetailErrorCallback(TopicMoreClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Exception ex) {
        // The toast always comes first; any other error or code leaves the activity open.
        super.onError(ex);
        if (ex instanceof ApiException) {
            if (((ApiException) ex).getCode() == -10001) {
                owner.activity.finish();
            }
        }
    }

}

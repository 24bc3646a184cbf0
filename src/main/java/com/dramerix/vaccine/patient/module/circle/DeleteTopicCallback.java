/*
 * Finishes a topic deletion. On success it posts a TopicChangeEvent for the topic's id with the
 * value true, dismisses the share dialog and reports back to the caller.
 */
package com.dramerix.vaccine.patient.module.circle;

import de.greenrobot.event.EventBus;

import com.dramerix.vaccine.patient.entity.event.TopicChangeEvent;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.exception.ApiException;

class DeleteTopicCallback extends ToastResponseCallback<String> {
    final DeleteTopicConfirmListener owner;

    DeleteTopicCallback(DeleteTopicConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String s) {
        super.onSuccess(s);
        EventBus.getDefault().post(new TopicChangeEvent(owner.owner.topic.id, true));
        owner.owner.dlg.dismiss();
        // The caller learns of the success through onError, as an ApiException with code -10001
        // and a message saying the deletion succeeded.
        owner.owner.callback.onError(new ApiException(-10001, "删除话题成功！"));
    }
}

/*
 * Loads a topic's detail into TopicDetailActivity. On success it stores the detail, reveals the
 * tabs and menu, binds the topic and then starts loading the first reply page. Errors and retries
 * go through ViewStateCallback on the host activity, with a dedicated icon for one error code.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.TopicDetail;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class TopicDetailCallback extends ViewStateCallback<TopicDetail> {

    final TopicDetailActivity activity;

    TopicDetailCallback(TopicDetailActivity activity, BaseActivity activityHost, int errorView) {
        super(activityHost, errorView);
        this.activity = activity;
    }

    @Override
    public int resolveErrorIcon(int code) {
        // Code 2001 maps to the topic-not-exist icon; every other code uses the base mapping.
        int errorIcon;
        switch (code) {
            case 2001:
                errorIcon = R.mipmap.ic_topic_not_exist;
                break;
            default:
                errorIcon = super.resolveErrorIcon(code);
                break;
        }
        return errorIcon;
    }

    @Override
    public void onSuccess(TopicDetail topicDetail) {
        super.onSuccess(topicDetail);
        activity.topicDetail = topicDetail;
        // isVote is derived from whether voteInfo is present, overriding whatever value the
        // response held.
        activity.topicDetail.isVote = topicDetail.voteInfo != null;
        activity.tabGroup.setVisibility(View.VISIBLE);
        activity.menuView.setVisibility(View.VISIBLE);
        activity.bindTopicInfo();
        activity.bindTopicContent();
        // Replies load only after topicDetail is stored, since ReplyListCallback2 reads it to
        // decide the empty state in descending order.
        activity.loadReplies(0);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.refreshLayout.onHeaderRefreshComplete();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadTopicDetail(0);
    }

}

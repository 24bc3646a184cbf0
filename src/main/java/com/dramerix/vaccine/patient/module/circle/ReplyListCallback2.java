/*
 * Handles one page of replies for the topic page: it merges the page into the activity's replyList
 * according to loadType, then rebinds. onSuccess updates the list, the paging cursors and the
 * visibility of the detail header. onFinish ends the matching refresh indicator. Except after
 * previous-page loads, it also sets load-more and the end-of-list footer from the page info stored
 * in replyList. The callback reads and writes TopicDetailActivity fields directly, so that
 * activity's state is shared with it.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.ReplyListResponse;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class ReplyListCallback2 extends ViewStateCallback<ReplyListResponse> {

    final TopicDetailActivity activity;

    // 2: next page, 1: previous page, otherwise the first page
    final int loadType;

    ReplyListCallback2(TopicDetailActivity activity, ViewGroup viewGroup, int errorView, int loadType) {
        super(viewGroup, errorView);
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(ReplyListResponse response) {
        super.onSuccess(response);
        // Paging data comes from the response extras; for example, page 3 gives nextPage 4 and
        // prePage 2 in the branches below.
        ReplyListResponse.Page pageInfo = response.getExtraData(ReplyListResponse.Page.class);
        if (loadType == 2) {
            activity.replyList.getList().addAll(response.getList());
            // Extras are replaced so that onFinish reads hasNext from the page just loaded rather
            // than from an earlier one.
            activity.replyList.extras = response.extras;
            activity.replyList.nextPage = pageInfo.page + 1;
        } else if (loadType == 1) {
            // Previous page: nothing is merged unless earlier floors exist. scrollToFloor keeps the
            // old top floor before the new items are inserted at index 0.
            if (activity.hasLateFloors()) {
                activity.scrollToFloor = activity.replyList.getList().get(0).floor;
                activity.replyList.getList().addAll(0, response.getList());
                activity.replyList.extras = response.extras;
                activity.replyList.prePage = pageInfo.page - 1;
                if (pageInfo.hasPre()) {
                    // The detail header is shown only once no earlier page is left above the
                    // merged list.
                    activity.detailLayout.setVisibility(View.GONE);
                } else {
                    activity.detailLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Any other load type replaces the whole list, and with it the extras that onFinish
            // reads.
            activity.replyList = response;
            activity.replyList.nextPage = pageInfo.page + 1;
            activity.replyList.prePage = pageInfo.page - 1;
            if (pageInfo.hasPre()) {
                activity.detailLayout.setVisibility(View.GONE);
            } else {
                activity.detailLayout.setVisibility(View.VISIBLE);
            }
            // Empty state in ascending order follows the returned list. In descending order it
            // follows topicDetail.hasComment() and stays hidden while topicDetail is null.
            showEmptyWithIcon((response.isListEmpty() && !activity.sortDesc) || (activity.sortDesc && activity.topicDetail != null && !activity.topicDetail.hasComment()),
                    "沙发空缺中，赶快来抢吧", R.mipmap.ic_topic_no_reply);
        }
        // Runs for every load type, including a previous-page load that merged nothing.
        activity.bindReplies();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Only next-page loads end with onFooterRefreshComplete; every other load type ends the refresh
        // spinner.
        if (loadType == 2) {
            activity.refreshLayout.onFooterRefreshComplete();
        } else {
            activity.refreshLayout.onHeaderRefreshComplete();
        }
        // Previous-page loads leave load-more and the footer as the last next-page or first-page
        // load set them.
        if (loadType != 1) {
            ReplyListResponse.Page pageInfo = activity.replyList.getExtraData(ReplyListResponse.Page.class);
            // Missing page info counts as no next page, which disables load-more.
            boolean hasNext = pageInfo == null ? false : pageInfo.hasNext();
            activity.refreshLayout.setLoadMoreEnable(hasNext);
            if (!hasNext && !activity.replyList.isListEmpty()) {
                TextView textView = new TextView(activity);
                uk.co.chrisjenx.calligraphy.CalligraphyUtils.applyFontToTextView(activity, textView, uk.co.chrisjenx.calligraphy.CalligraphyConfig.get().getFontPath());
                textView.setTextColor(activity.getResources().getColor(R.color.tc4));
                textView.setTextSize(12);
                // Padding on every side is dimen XXL plus dimen M.
                int p = activity.getResources().getDimensionPixelSize(R.dimen.XXL) + activity.getResources().getDimensionPixelSize(R.dimen.M);
                textView.setPadding(p, p, p, p);
                textView.setGravity(Gravity.CENTER);
                textView.setText("没有更多内容了");
                activity.recyclerView.setFooterView(textView);
            } else {
                activity.recyclerView.setFooterView(null);
            }
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry restarts from the first page, since 0 falls into the replace branch of onSuccess.
        activity.loadReplies(0);
    }

}

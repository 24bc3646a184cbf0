/*
 * Shows a forum topic and its paged replies. initView builds the layout, the recycler header
 * (content, vote, notice and circle areas), pull-to-refresh, the title tabs and the menu. initData
 * relies on those views, reads the topic id, target floor and origin from the intent, then starts
 * loadTopicDetail. Response callbacks fill topicDetail and replyList, which bindTopicInfo,
 * bindTopicContent and bindReplies render. Reply pages are picked by a direction code (0 restart,
 * 1 prePage, 2 nextPage). Every request is tagged with this activity, so onDestroy cancels them
 * all at once.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.Reply;
import com.dramerix.vaccine.patient.entity.ReplyListResponse;
import com.dramerix.vaccine.patient.entity.TopicDetail;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Required; an empty id from the intent finishes the activity before anything loads.
     */
    String topicId;
    /**
     * Sent with each comment request as the sort order.
     */
    boolean sortDesc;

    BaseRecyclerView recyclerView;
    PullToRefreshView refreshLayout;

    View headView;
    private TopicContentLayout contentLayout;
    private FrameLayout voteContainer;
    private FrameLayout noticeContainer;

    private TextView replyButton;
    private TextView tvHeadToCircle;

    LinearLayout detailLayout;
    private LinearLayout circleHeadLayout;
    LinearLayout circleHeadView;
    private RelativeLayout rootLayout;
    private TextView circleNameView;
    private TextView toCircleView;

    /**
     * Set only by resetAndReload; with direction 0 it makes loadReplies ask for page -1, and
     * bindReplies clears it after scrolling to the end.
     */
    private boolean refreshing;
    /**
     * Floor to open at, taken from the intent. It is sent with every comment request, and
     * bindReplies resets it to 0 after the first scroll to it.
     */
    int targetFloor;
    /**
     * Second, lower-priority scroll target; bindReplies uses it only when targetFloor is 0, then
     * resets it.
     */
    int scrollToFloor;
    ImageView replyJumpIcon;
    RadioGroup tabGroup;

    private ImageLoader imageLoader;
    TopicAdapter.TopicViewHolder topicHeader;
    ReplyAdapter replyAdapter;

    TopicDetail topicDetail;
    ReplyListResponse replyList;
    View menuView;
    boolean isFromCircle;


    @Override
    protected void initData(Bundle savedInstanceState) {
        imageLoader = new ImageLoader(this);
        replyList = new ReplyListResponse();

        topicId = getIntent().getStringExtra("topic_id");
        // The floor may arrive as an int or as a string extra. getIntExtra returns 0 for a string
        // value, so the string is parsed next; "35" becomes 35, and a missing or non-numeric
        // string leaves 0.
        targetFloor = getIntent().getIntExtra("floor", 0);
        isFromCircle = getIntent().getBooleanExtra("is_from_circle", false);
        if (targetFloor == 0) {
            try {
                targetFloor = Integer.parseInt(getIntent().getStringExtra("floor"));
            } catch (Exception e) {
                targetFloor = 0;
            }
        }
        if (TextUtils.isEmpty(topicId)) {
            finish();
        } else {
            // Opened from a circle, the header's circle link is hidden. Otherwise a separate
            // circle bar is added to the root layout, hidden until bindReplies scrolls to
            // scrollToFloor.
            if (isFromCircle) {
                circleHeadLayout.setVisibility(View.GONE);
            } else {
                circleHeadView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_topic_head_circle, null);
                circleNameView = (TextView) circleHeadView.findViewById(R.id.tv_circle_name);
                toCircleView = (TextView) circleHeadView.findViewById(R.id.tv_to_circle);
                circleHeadView.setBackgroundResource(R.color.bc2);
                rootLayout.addView(circleHeadView);
                circleHeadView.setVisibility(View.GONE);
                toCircleView.setOnClickListener(this);
            }
            // Opening past floor 20 hides the topic detail block in the header.
            if (targetFloor > 20) {
                detailLayout.setVisibility(View.GONE);
            }
            loadTopicDetail(0);
        }
    }

    /**
     * Direction 0 clears the footer and unselects the jump icon before the request; the direction
     * is handed to the callback.
     */
    void loadTopicDetail(int direction) {
        if (direction == 0) {
            recyclerView.setFooterView(null);
            replyJumpIcon.setSelected(false);
        }
        BbsApi.getInstance().loadTopic(topicId, new TopicDetailCallback(this, this, direction)).setTag(this);
    }

    void showReplyMenu(final Reply reply) {
        LinearLayout contentView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.bottom_menu_topic_reply, null);
        TextView deleteView = (TextView) contentView.findViewById(R.id.tv_del_reply);
        View deleteIcon = contentView.findViewById(R.id.di_delete_reply);
        TextView reportView = (TextView) contentView.findViewById(R.id.tv_report_reply);
        TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);

        // Only forum admins see the delete option; report and cancel are always shown.
        boolean admin = AccountManager.getInstance().getCurrentUser().isBBsAdmin;
        if (!admin) {
            deleteView.setVisibility(View.GONE);
            deleteIcon.setVisibility(View.GONE);
        }

        final Dialog dialog = DensityUtil.showBottomDialog(this, contentView);
        ReplyOptionsClickListener listener = new ReplyOptionsClickListener(this, deleteView, reply, reportView, dialog);
        deleteView.setOnClickListener(listener);
        reportView.setOnClickListener(listener);
        cancelView.setOnClickListener(listener);

    }

    /**
     * If the loaded replies start past floor 20, the whole topic is reloaded from the start;
     * otherwise the list only scrolls to the top.
     */
    private void reloadReplies() {
        if (hasLateFloors()) {
            loadTopicDetail(0);
        } else {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected void onDestroy() {
        BbsApi.getInstance().cancelRequest(this);
        super.onDestroy();
    }

    /**
     * Page choice: direction 2 takes nextPage, direction 1 takes prePage only when hasLateFloors
     * holds (first floor 41 gives prePage, first floor 3 gives page 1), and direction 0 gives -1
     * while refreshing, else page 1.
     */
    void loadReplies(int direction) {
        int page = 1;
        if (direction == 2) {
            page = replyList.nextPage;
        } else if (direction == 1) {
            if (hasLateFloors()) {
                page = replyList.prePage;
            }
        } else if (refreshing) {
            page = -1;
        }

        // A restart empties the adapter and disables load-more before the request. It reads
        // topicDetail.userCommentStatus, so topicDetail must be set whenever the adapter exists.
        if (direction == 0) {
            if (replyAdapter != null) {
                replyAdapter.setReplies(new ArrayList<Reply>(), topicDetail.userCommentStatus == 1);
            }
            recyclerView.setFooterView(null);
            refreshLayout.setLoadMoreEnable(false);
        }
        BbsApi.getInstance().loadComments(topicId, page, targetFloor, sortDesc,
                new ReplyListCallback2(this, noticeContainer, direction, direction)).setTag(this);
    }


    void deleteReply(Reply reply) {
        BbsApi.getInstance().deleteComment(
                reply.commentId, new DeleteReplyCallback(this, reply)).setTag(this);
    }

    /**
     * True only when at least one reply is loaded and the first one's floor is above 20; floor 21
     * gives true, floor 20 gives false.
     */
    final boolean hasLateFloors() {
        List<Reply> replyItems = replyList.getList();
        if (!replyItems.isEmpty()) {
            Reply firstReply = replyItems.get(0);
            return firstReply.floor > 20;
        } else {
            return false;
        }
    }

    /**
     * Sets refreshing before loadReplies(0) so that call requests page -1 and the later bind
     * scrolls to the end.
     */
    private void resetAndReload() {
        refreshing = true;
        if (replyAdapter != null) {
            replyAdapter.setItems(new ArrayList<Reply>());
        }
        refreshLayout.setLoadMoreEnable(false);
        recyclerView.setFooterView(null);
        loadReplies(0);
    }

    /**
     * Creates the reply adapter or updates it. Replying is allowed only when userCommentStatus is
     * 1, then a pending scroll target is applied once.
     */
    final void bindReplies() {
        if (topicDetail != null) {
            List<Reply> replies = replyList.getList();
            if (replyAdapter == null) {
                replyAdapter = new ReplyAdapter(this, replies,
                        topicDetail.userCommentStatus == 1);
                recyclerView.setAdapter(replyAdapter);
            } else {
                replyAdapter.setReplies(replies,
                        topicDetail.userCommentStatus == 1);
            }
            if (targetFloor != 0) {
                int index = 0;
                // If no loaded reply has the target floor, index stays 0.
                for (int i = 0; i < replies.size(); i++) {
                    if (replies.get(i).floor == targetFloor) {
                        index = i;
                        break;
                    }
                }
                // Cleared so later binds, such as paging, do not jump back to it.
                targetFloor = 0;
                recyclerView.scrollToPosition(index + 1);
            } else if (scrollToFloor != 0) {
                int index = 0;
                for (int i = 0; i < replies.size(); i++) {
                    if (replies.get(i).floor == scrollToFloor) {
                        index = i;
                        break;
                    }
                }
                scrollToFloor = 0;
                recyclerView.scrollToPosition(index);
                // Without the circle bar the list scrolls one full view height further. With it,
                // the bar is shown first and its height is taken off, so a 1200-pixel list under a
                // 100-pixel bar moves 1100.
                if (circleHeadView == null) {
                    recyclerView.scrollBy(0, recyclerView.getMeasuredHeight());
                } else {
                    circleHeadView.setVisibility(View.VISIBLE);
                    recyclerView.scrollBy(0, recyclerView.getMeasuredHeight() - circleHeadView.getHeight());
                }
            }
            // After a reset, scrolls past the last reply (size + 1) and clears the flag.
            if (refreshing) {
                refreshing = false;
                recyclerView.smoothScrollToPosition(replyList.getList().size() + 1);
            }
        }
    }

    /**
     * Comment status 1 enables the reply button. Status 2 disables it with the muted message, and
     * any other status disables it with the circle-disabled message.
     */
    final void bindTopicContent() {
        if (topicDetail != null) {
            contentLayout.setContents(topicDetail.topicContents);

            // A vote shows its result once the user has voted, and its form otherwise.
            if (topicDetail.voteInfo != null) {
                if (topicDetail.isVoted) {
                    showVoteResult();
                } else {
                    showVoteForm();
                }
            }

            if (topicDetail.userCommentStatus == 1) {
                replyButton.setEnabled(true);
                replyButton.setText("回复楼主");
            } else {
                replyButton.setEnabled(false);
                if (topicDetail.userCommentStatus == 2) {
                    replyButton.setText("您已被禁言，不能回复");
                } else {
                    replyButton.setText("该圈子已被禁用，不能回复");
                }
            }
        }
    }

    /**
     * Fills the header from topicDetail, putting the poster badge first in the level container. It
     * also resets the reply adapter to an empty list so replies load into a clean list.
     */
    final void bindTopicInfo() {
        if (topicDetail != null) {
            topicHeader.bind(this, imageLoader, topicDetail);
            ImageView topicLevel = new ImageView(this);
            topicLevel.setImageResource(R.mipmap.ic_topic_louzhu);
            topicHeader.levelContainer.addView(topicLevel, 0, topicHeader.levelLayoutParams);
            topicHeader.publishTimeView.setText(topicDetail.createTime);
            topicHeader.circleNameView.setText(topicDetail.circleName);

            if (replyAdapter == null) {
                replyAdapter = new ReplyAdapter(this, new ArrayList<Reply>());
                recyclerView.setAdapter(replyAdapter);
            } else {
                replyAdapter.setItems(new ArrayList<Reply>());
            }
            // circleNameView exists only when the floating circle bar was built in initData.
            if (circleNameView != null) {
                circleNameView.setText(topicDetail.circleName);
            }
        }
    }

    /**
     * The header view is attached to the recycler here. The title tab group and the menu action
     * start hidden.
     */
    @Override
    protected void initView() {
        setContentView(R.layout.activity_topic_detail);
        rootLayout = (RelativeLayout) findViewById(R.id.root_topic_detail);
        refreshLayout = (PullToRefreshView) findViewById(R.id.pull_view);
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        replyButton = (TextView) findViewById(R.id.tv_topic_reply);
        replyJumpIcon = (ImageView) findViewById(R.id.iv_reply_jump);
        headView = LayoutInflater.from(this).inflate(R.layout.layout_topic_head, null);

        contentLayout = (TopicContentLayout) headView.findViewById(R.id.frame_topic_content);
        voteContainer = (FrameLayout) headView.findViewById(R.id.frame_vote_content);
        noticeContainer = (FrameLayout) headView.findViewById(R.id.frame_notice);
        tvHeadToCircle = (TextView) headView.findViewById(R.id.tv_to_circle);
        detailLayout = (LinearLayout) headView.findViewById(R.id.ll_topic_detail);
        circleHeadLayout = (LinearLayout) headView.findViewById(R.id.layout_topic_head_circle);
        recyclerView.setHeaderView(headView);

        replyButton.setOnClickListener(this);
        tvHeadToCircle.setOnClickListener(this);
        replyJumpIcon.setOnClickListener(this);
        DensityUtil.applyClickEffect(tvHeadToCircle);


        topicHeader = new TopicAdapter.TopicViewHolder(headView);
        refreshLayout.setOnHeaderRefreshListener(new TopicLoadMoreListener(this));
        refreshLayout.setOnFooterRefreshListener(new TopicRefreshListener(this));
        refreshLayout.setLoadMoreEnable(false);

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new TopicScrollListener(this, layoutManager));
        recyclerView.setOnItemLongClickListener(new ReplyLongClickListener(this));

        tabGroup = (RadioGroup) LayoutInflater.from(this)
                .inflate(R.layout.layout_topic_detail_tab, null);
        titleBar.setCustomTitle(tabGroup);
        tabGroup.setOnCheckedChangeListener(new TopicFilterCheckListener(this));

        StatisticsHelper.reportPage(this, "YcTopicDetailsAll");
        tabGroup.setVisibility(View.GONE);

        menuView = titleBar.addAction(new TopicMoreClickListener(this, R.mipmap.ic_menu));
        menuView.setVisibility(View.GONE);
    }

    /**
     * Old vote views are removed first so the container holds only one form or result.
     */
    private void showVoteForm() {
        voteContainer.removeAllViews();
        VoteFormView formView = new VoteFormView(this, topicDetail.voteInfo);
        voteContainer.addView(formView);
    }

    final void showVoteResult() {
        voteContainer.removeAllViews();
        VoteResultView resultView = new VoteResultView(this, topicDetail.voteInfo);
        voteContainer.addView(resultView);
    }

    /**
     * A null reply answers the topic author; otherwise the hint names the reply's floor and
     * nickname, for example floor 5. Nothing opens until topicDetail has loaded.
     */
    public void showReplyDialog(Reply reply) {
        if (topicDetail != null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_reply, null);
            TextView cancelView = (TextView) contentView.findViewById(R.id.tv_reply_cancel);
            TextView sendView = (TextView) contentView.findViewById(R.id.tv_reply_send);
            final EditText contentInput = (EditText) contentView.findViewById(R.id.edit_reply_content);

            final Dialog dialog = DensityUtil.showInputDialog(this, contentView, 0, true);

            if (reply == null) {
                contentInput.setHint("回复楼主：" + (TextUtils.isEmpty(topicDetail.nickName) ? "" : topicDetail.nickName));
            } else {
                contentInput.setHint("回复" + reply.floor + "楼："
                        + (TextUtils.isEmpty(reply.nickName) ? "" : reply.nickName));
            }

            cancelView.setOnClickListener(new DialogDismissClickListener(this, dialog));
            sendView.setOnClickListener(new ReplySendClickListener(this, contentInput, reply, dialog));
        }
    }

    /**
     * An empty selection only shows a toast; no vote request is sent.
     */
    public void submitVote(String voteId, String selectedOption) {
        if (TextUtils.isEmpty(selectedOption)) {
            DensityUtil.showToast((Context) this, "请选择一项再投票~");
        } else {
            BbsApi.getInstance().voteTopic(topicId, voteId, selectedOption, new VoteCallback(this)).setTag(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_topic_reply:
                StatisticsHelper.reportPage(this, "YcAllReplyBox");
                showReplyDialog((Reply) null);
                break;
            case R.id.iv_reply_jump:
                StatisticsHelper.reportPage(this, "YcAllTopButton");
                // A selected jump icon reloads or scrolls to the top through reloadReplies;
                // otherwise all replies are reset and reloaded.
                if (replyJumpIcon.isSelected()) {
                    reloadReplies();
                } else {
                    resetAndReload();
                }
                break;
            case R.id.tv_to_circle:
                // The circle id comes from topicDetail, so the tap is ignored until the topic has
                // loaded.
                if (topicDetail != null) {
                    StatisticsHelper.reportPage(this, "YcAllEntranceCircle");
                    startActivity(new Intent(this, CircleListActivity.class)
                            .putExtra("circle_id", topicDetail.circleId));
                }
                break;
        }
    }

}

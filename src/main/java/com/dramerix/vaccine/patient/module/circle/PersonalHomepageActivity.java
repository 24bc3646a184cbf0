/*
 * Shows another user's profile page: a header with avatar, background image, follow and fan
 * counts, follow and ban controls, and one list that switches between that user's topics and
 * replies. initData reads the "uid" extra and requests the user's home data. Results come back
 * through callback objects that are handed this activity, so they can reach its package-visible
 * fields and methods such as showStatus, loadTopics and loadHeadBg. Both tabs share one recycler
 * view by swapping adapters, and a status panel inside the header shows loading, failure or empty
 * state for the checked tab. onEvent applies ban changes, hiding both lists while the ban status
 * is -1 and putting them back afterwards.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.Reply;
import com.dramerix.vaccine.patient.entity.ReplyWithYuantieListResponse;
import com.dramerix.vaccine.patient.entity.TopicItem;
import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.dramerix.vaccine.patient.entity.UserHome;
import com.dramerix.vaccine.patient.entity.event.IsBanEvent;
import com.dramerix.vaccine.patient.module.me.BanToPostSettingActivity;
import com.dramerix.vaccine.patient.module.me.MyAttentionActivity;
import com.dramerix.vaccine.patient.module.me.MyFansActivity;
import com.dramerix.vaccine.patient.module.me.UserInfoActivity;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Function: 个人主页
 */
public class PersonalHomepageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Id of the profile owner; it is passed to every BbsApi call and as "otherid" to the attention
     * and fans screens.
     */
    String userId;

    private View titleBar;
    View titleBarBg;
    TextView titleText;
    private ImageView backButton;
    TextView silenceText;
    ImageView userEditButton;
    private ViewGroup statusView;
    private View loadingProgress, loadingText, errorView, noDataView;
    private ImageView noDataImage;
    private TextView noDataText;
    //--------PullView---------//
    PullToRefreshView refreshView;
    //---------RecyclerView---------//
    BaseRecyclerView recyclerView;
    ImageLoader imageLoader;
    ImageView headBgImage;
    ViewGroup headerView;
    CircleImageView userHeaderImage;
    View maskView;
    TextView userNameText;
    TextView userAgeText;
    TextView followNumText;
    TextView fansNumText;
    TextView adminText;

    /**
     * Null until the user info arrives, and showTopics and the silence click do nothing while it
     * is null. A banStatus of 0 means not banned, any other value shows "已禁言", and -1 also hides
     * the lists and shows the permanent-ban message.
     */
    UserHome userHome;
    /**
     * Released with recycle() in onDestroy.
     */
    Bitmap headBitmap;

    RadioButton topicTab;
    private RadioButton replyTab;

    List<TopicItem> topics;
    /**
     * Null until loadReplies first runs; showReplies uses that null to trigger the first reply
     * load.
     */
    List<Reply> replies;

    private View headMainLayout;
    ImageView followButton;

    /**
     * Start as empty instances so that a next-page load can read more_params before any page has
     * arrived.
     */
    TopicListResponse topicResponse;
    ReplyWithYuantieListResponse replyResponse;
    TopicAdapter topicAdapter;
    ReplyWithOriginalAdapter replyAdapter;
    int pageIndex = 0;
    /**
     * Starts true and chooses between unfollowing and following when the follow button is clicked.
     */
    Boolean isFollowing = true;
    /**
     * Both start true. A false topicLoadSuccess shows the error panel, while a false
     * replyLoadSuccess makes showReplies request the first page again.
     */
    boolean topicLoadSuccess = true;
    boolean replyLoadSuccess = true;
    /**
     * Remembered per tab because showStatus turns load-more off for loading, failed and empty
     * states, so switching tabs restores it from these flags.
     */
    boolean hasMoreTopics = false;
    boolean hasMoreReplies = false;
    /**
     * Hold the items hidden during a permanent ban, so they can be restored without another
     * request when the ban is lifted.
     */
    private List<TopicItem> cachedTopics = new ArrayList<>();
    private List<Reply> cachedReplies = new ArrayList<>();

    @Override
    protected void initData(Bundle mBundle) {
        imageLoader = new ImageLoader(this);
        // getStringExtra yields null when the extra is missing, and that null then goes into every
        // request.
        userId = getIntent().getStringExtra("uid");
        topicResponse = new TopicListResponse();
        replyResponse = new ReplyWithYuantieListResponse();
        loadUserInfo();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pesonal_homepage);
        // The base title bar is hidden because this screen uses its own title bar laid over the
        // header.
        super.titleBar.setVisibility(View.GONE);
        titleBar = findViewById(R.id.ll_title_bar);
        titleBarBg = findViewById(R.id.bg_title_bar);
        titleText = (TextView) findViewById(R.id.tv_bar_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        silenceText = (TextView) findViewById(R.id.tv_silence);
        userEditButton = (ImageView) findViewById(R.id.iv_user_edit);
        // Inflated with no parent so it can be handed to the recycler view as its header.
        headerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_personal_home_head, null, false);
        headerView.setTag("header_view");
        headMainLayout = headerView.findViewById(R.id.rl_head_main);
        // In immersive mode the status bar overlaps the window, so both title bar layers grow by
        // its height and are padded down by it. For example, a 120 px action bar and a 60 px
        // status bar give a 180 px bar with 60 px top padding. The header's spacer gets the same
        // 60 px.
        if (ScreenUtils.isImmersive(this)) {
            int barHeight = getResources().getDimensionPixelOffset(R.dimen.actionbar_height) + ScreenUtils.getStatusBarHeight();
            titleBarBg.getLayoutParams().height = barHeight;
            titleBar.getLayoutParams().height = barHeight;
            titleBarBg.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
            titleBar.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
            View view = headerView.findViewById(R.id.space);
            view.getLayoutParams().height = ScreenUtils.getStatusBarHeight();
        }
        userHeaderImage = (CircleImageView) headerView.findViewById(R.id.iv_user_header);
        maskView = headerView.findViewById(R.id.mask_view);
        userNameText = (TextView) headerView.findViewById(R.id.tv_user_name);
        userAgeText = (TextView) headerView.findViewById(R.id.tv_user_age);
        followNumText = (TextView) headerView.findViewById(R.id.tv_follow_num);
        fansNumText = (TextView) headerView.findViewById(R.id.tv_fans_num);
        followButton = (ImageView) headerView.findViewById(R.id.iv_follow);
        adminText = (TextView) headerView.findViewById(R.id.tv_is_admin);
        topicTab = (RadioButton) headerView.findViewById(R.id.rb_tab_topic);
        replyTab = (RadioButton) headerView.findViewById(R.id.rb_tab_reply);
        backButton.setOnClickListener(this);
        silenceText.setOnClickListener(this);
        followButton.setOnClickListener(this);
        followNumText.setOnClickListener(this);
        fansNumText.setOnClickListener(this);
        topicTab.setOnClickListener(this);
        replyTab.setOnClickListener(this);
        userEditButton.setOnClickListener(this);
        // Must run after headerView is inflated, because the status panel is added into it.
        initStatusView();
        refreshView = (PullToRefreshView) findViewById(R.id.pull_view);
        // Pull-down refresh is off; only the footer load-more is used.
        refreshView.setRefreshEnable(false);
        refreshView.setOnFooterRefreshListener(new PersonalLoadMoreListener(this));
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHeaderView(headerView);
        recyclerView.setOnScrollListener(new PersonalScrollListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_silence:
                if (userHome != null) {
                    // Any banStatus other than 0 is passed as banned.
                    BanToPostSettingActivity.start(this, userHome.uid, userHome.banStatus == 0 ? false : true,
                            userHome.avatar, userHome.nickName, userHome.babyAge);
                }
                break;
            case R.id.iv_user_edit:
                Intent intent = new Intent(PersonalHomepageActivity.this, UserInfoActivity.class);
                startActivity(intent);
                StatisticsHelper.reportPage(this, "YcPersonalHomepageEdit");
                break;
            case R.id.tv_follow_num:
                startActivityBypassFlags(new Intent(PersonalHomepageActivity.this, MyAttentionActivity.class).putExtra("otherid", userId), true);
                StatisticsHelper.reportPage(this, "YcPersonalHomepageAttention");
                break;
            case R.id.tv_fans_num:
                startActivityBypassFlags(new Intent(PersonalHomepageActivity.this, MyFansActivity.class).putExtra("otherid", userId), true);
                StatisticsHelper.reportPage(this, "YcPersonalHomepageFans");
                break;
            case R.id.iv_follow:
                // isFollowing picks the request, so a click toggles the current state.
                if (isFollowing) {
                    unfollowUser();
                    StatisticsHelper.reportPage(this, "YcPersonalHomepageHasAttentioned");
                } else {
                    followUser();
                }
                break;
            case R.id.rb_tab_topic:
                showTopics();
                StatisticsHelper.reportPage(this, "YcPersonalHomepageTopics");
                break;
            case R.id.rb_tab_reply:
                showReplies();
                StatisticsHelper.reportPage(this, "YcPersonalHomepageReply");
                break;
        }
    }

    /**
     * Leaves the status view as it is until the user info has arrived; the same reply sets
     * topics.
     */
    private void showTopics() {
        topicTab.setTextColor(getResources().getColor(R.color.tc9));
        replyTab.setTextColor(getResources().getColor(R.color.tc1));
        if (userHome == null) {
            return;
        }
        // For a permanently banned user the ban message is shown and the adapter is not swapped
        // in, whatever topics were loaded.
        if (userHome.banStatus == -1) {
            showStatus(LoadState.NODATA, 2);
        } else {
            if (!topicLoadSuccess) {
                showStatus(LoadState.FAILED, 0);
            } else if (topics.isEmpty()) {
                showStatus(LoadState.NODATA, 0);
            } else {
                showStatus(LoadState.FINISH, 0);
            }
            // The adapter may not exist yet; load-more is restored after showStatus, because its
            // failed and empty states turn it off.
            if (topicAdapter != null) {
                recyclerView.setAdapter(topicAdapter);
                refreshView.setLoadMoreEnable(hasMoreTopics);
            }
        }
    }

    private void showReplies() {
        topicTab.setTextColor(getResources().getColor(R.color.tc1));
        replyTab.setTextColor(getResources().getColor(R.color.tc9));
        // Unlike showTopics, this does not wait for the user info: with userHome still null it
        // goes on to load or show replies.
        if (userHome != null && userHome.banStatus == -1) {
            showStatus(LoadState.NODATA, 2);
        } else {
            // The first visit to the tab loads page one, which also creates the list and its
            // adapter.
            if (replies == null) {
                loadReplies(0);
            } else {
                // A failed earlier load is retried each time the tab is opened.
                if (!replyLoadSuccess) {
                    loadReplies(0);
                } else if (replies.isEmpty()) {
                    showStatus(LoadState.NODATA, 1);
                } else {
                    statusView.setVisibility(View.GONE);
                }
                if (replyAdapter != null) {
                    recyclerView.setAdapter(replyAdapter);
                    refreshView.setLoadMoreEnable(hasMoreReplies);
                }
            }
        }
    }

    public enum LoadState {
        LOADING,
        FAILED,
        NODATA,
        FINISH
    }

    /**
     * tabIndex: 0 topics, 1 replies, 2 user banned
     */
    void showStatus(LoadState state, int tabIndex) {
        // statusView is null until initView has run initStatusView.
        if (statusView != null) {
            statusView.setVisibility(View.VISIBLE);
            DensityUtil.hideChildren(statusView);
            switch (state) {
                case LOADING:
                    if (loadingProgress.getVisibility() != View.VISIBLE) {
                        loadingProgress.setVisibility(View.VISIBLE);
                    }
                    if (loadingText.getVisibility() != View.VISIBLE) {
                        loadingText.setVisibility(View.VISIBLE);
                    }
                    refreshView.setLoadMoreEnable(false);
                    break;
                case FAILED:
                    if (errorView.getVisibility() != View.VISIBLE) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                    refreshView.setLoadMoreEnable(false);
                    break;
                case NODATA:
                    // An empty message is drawn only when tabIndex matches the checked tab, so a
                    // late reply for the other tab leaves the visible one alone. Example: replies
                    // arrive empty with tabIndex 1 while topics are checked, which falls to the
                    // last branch, and that branch draws only for a banned user and reads userHome
                    // there.
                    if (tabIndex == 0 && topicTab.isChecked()) {
                        noDataView.setVisibility(View.VISIBLE);
                        noDataImage.setImageResource(R.mipmap.ic_no_topic);
                        refreshView.setLoadMoreEnable(false);
                        noDataText.setText("TA还没有发布过话题哦～");
                    } else if (tabIndex == 1 && replyTab.isChecked()) {
                        noDataView.setVisibility(View.VISIBLE);
                        refreshView.setLoadMoreEnable(false);
                        noDataImage.setImageResource(R.mipmap.ic_no_reply);
                        noDataText.setText("TA还没有发布过回复哦～");
                    } else {
                        if (userHome.banStatus == -1) {
                            noDataView.setVisibility(View.VISIBLE);
                            refreshView.setLoadMoreEnable(false);
                            noDataImage.setImageResource(topicTab.isChecked() ? R.mipmap.ic_no_topic : R.mipmap.ic_no_reply);
                            noDataText.setText("TA已被管理员永久禁言～");
                        }
                    }
                    break;
                case FINISH:
                    // FINISH hides the whole panel so the list shows.
                    statusView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void initStatusView() {
        // Appended to the header, so status messages scroll with the header above the list items.
        statusView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_status, null);
        headerView.addView(statusView);
        loadingProgress = statusView.findViewById(R.id.loading_process_dialog_progressBar);
        loadingText = statusView.findViewById(R.id.txtv_loading_text);
        errorView = statusView.findViewById(R.id.container_error);
        noDataView = statusView.findViewById(R.id.container_no_data);
        noDataImage = (ImageView) statusView.findViewById(R.id.iv_no_data);
        noDataText = (TextView) statusView.findViewById(R.id.tv_no_data);
        // Clicks on the error area go to PersonalTabClickListener.
        errorView.setOnClickListener(new PersonalTabClickListener(this));
    }

    final void loadUserInfo() {
        // refreshView is handed to the callback together with this activity.
        BbsApi.getInstance().loadUserHome(userId, new UserHomeCallback(this, refreshView));
    }

    void loadHeadBg(String url) {
        // The background view is looked up here rather than in initView; the bitmap arrives
        // through BlurAvatarCallback.
        headBgImage = (ImageView) headerView.findViewById(R.id.iv_head_bg);
        imageLoader.loadBitmap(url, new BlurAvatarCallback(this));
    }

    /**
     * Needs userHome to be set. Nothing is requested for a permanently banned user; operation 2
     * sends the stored more_params for the next page, and any other value sends null params.
     */
    void loadTopics(int operation) {
        if (userHome.banStatus != -1) {
            HashMap params = null;
            // 2 loads the next page
            if (operation == 2) {
                params = topicResponse.more_params;
            }
            BbsApi.getInstance().loadUserTopics(userId, params, new PersonalTopicListCallback(this, operation));
        }
    }

    final void loadReplies(int operation) {
        // The list is created once and the same object is given to the adapter, so later callbacks
        // and onEvent change what the adapter shows.
        if (replyAdapter == null) {
            replies = new ArrayList<>();
            replyAdapter = new ReplyWithOriginalAdapter(this, replies);
            recyclerView.setAdapter(replyAdapter);
        }
        // Unlike loadTopics, this does not check the ban status.
        HashMap params = null;
        // 2 loads the next page
        if (operation == 2) {
            params = replyResponse.more_params;
        }
        BbsApi.getInstance().loadUserComments(userId, params, new PersonalReplyListCallback(this, operation));
    }

    private void followUser() {
        BbsApi.getInstance().attendUser(userId, new AttentionCallback(this));
    }

    private void unfollowUser() {
        BbsApi.getInstance().unattendUser(userId, new UnattentionCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled and the field cleared so it is not used after the activity is
        // gone.
        if (headBitmap != null && !headBitmap.isRecycled()) {
            headBitmap.recycle();
            headBitmap = null;
        }
        System.gc();
    }

    /**
     * Needs userHome to be set. The old status is kept to tell whether a permanent ban is being
     * lifted.
     */
    public void onEvent(IsBanEvent event) {
        int originStatus = userHome.banStatus;
        userHome.banStatus = event.banStatus;
        if (event.banStatus == 0) {
            silenceText.setText("设置禁言");
        } else {
            silenceText.setText("已禁言");
        }
        // On a permanent ban the loaded items are copied into the caches only when the cache is
        // still empty, then the lists are cleared. Example: 5 topics go into cachedTopics and the
        // list becomes empty.
        if (event.banStatus == -1) {
            if (topics != null) {
                if (!topics.isEmpty() && cachedTopics.isEmpty()) {
                    cachedTopics.addAll(topics);
                }
                topics.clear();
                topicAdapter.notifyDataSetChanged();
            }
            if (replies != null) {
                if (!replies.isEmpty() && cachedReplies.isEmpty()) {
                    cachedReplies.addAll(replies);
                }
                replies.clear();
                replyAdapter.notifyDataSetChanged();
            }
        } else {
            // When the ban is lifted, the cached items are put back only into lists that are still
            // empty; the caches themselves are not cleared.
            if (topics != null && topics.isEmpty() && !cachedTopics.isEmpty()) {
                topics.addAll(cachedTopics);
            }
            if (replies != null && replies.isEmpty() && !cachedReplies.isEmpty()) {
                replies.addAll(cachedReplies);
            }
        }

        // Only the checked tab is redrawn. If the ban was lifted and there was nothing to restore,
        // page one is requested again. Otherwise, as with the 5 restored topics, the tab is shown
        // as it is.
        if (topicTab.isChecked()) {
            if (originStatus == -1 && topics != null && topics.isEmpty()) {
                loadTopics(0);
            } else {
                showTopics();
            }
        }

        if (replyTab.isChecked()) {
            if (originStatus == -1 && replies!=null && replies.isEmpty()) {
                loadReplies(0);
            } else {
                showReplies();
            }
        }
    }
}

/*
 * Shows a circle's home screen: a header with the circle profile and join button, a row of topic
 * tabs, optional pinned topics, and a paged topic list inside a pull-to-refresh view.
 * loadCircleList fetches the circle home through BbsApi. bindCircleList takes a loaded CircleList,
 * fills the header, picks the selected tab, rebuilds both tab rows and calls loadTopics for that
 * tab. circleId, selectedTabId, joined, circleList and topicResponse are shared state that the
 * loaders, click handlers and onNewIntent read and reset. Posting depends on joined and on
 * circleList.userPublishStatus. Results from the publish screen come back under request code 1001.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.CircleList;
import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.dramerix.vaccine.patient.entity.event.MyCircleChangeEvent;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.belvalin.hs.healthcloud.common.view.FitHeightListView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CircleListActivity extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

    private ImageView publishButton;
    /**
     * Shown only when userPublishStatus is 3.
     */
    TextView tipsView;

    PullToRefreshView pullView;
    BaseRecyclerView recyclerView;
    TopicAdapter adapter;
    LinearLayout tabTopLayout;
    RelativeLayout tabTopBar;

    private View topLine;
    LinearLayout tabLayout;
    LinearLayout topCircleLayout;
    private FrameLayout topicContentFrame;
    private FitHeightListView topCircleList;

    ImageView joinButton;
    private CircleImageView avatarView;
    private TextView titleView;
    private TextView numView;
    private TextView descView;
    private HorizontalScrollView tabScroll;

    private ImageLoader imageLoader;

    /**
     * Id of the highlighted tab. It is kept across reloads; a null or empty value means the first
     * tab is taken on the next bind.
     */
    String selectedTabId;

    String circleId;
    CircleList circleList;
    TopicListResponse topicResponse;
    /**
     * Whether the user belongs to the circle; it picks join or quit on the button and gates the
     * publish path in onClick.
     */
    boolean joined;
    int page;

    /**
     * pageIndex follows loadCircleList: 0 is a fresh load and hides the top tab bar, while other
     * values leave the bar as it is. The same index is then passed to loadTopics.
     */
    void bindCircleList(int pageIndex, CircleList circleList) {
        if (pageIndex == 0) {
            tabTopBar.setVisibility(View.GONE);
        }

        List<CircleList.Tabs> tabs = circleList.tabs;
        List<CircleList.TopTopics> topTopics = circleList.topTopics;

        // Status 3 shows the tips line and hides posting, and keeps the join button only for
        // members, so a non-member gets no join button here. Statuses 1 and 2 are told apart in
        // onClick.
        if (circleList.userPublishStatus == 3) {
            tipsView.setVisibility(View.VISIBLE);
            if (circleList.ifAttent == 1) {
                joinButton.setVisibility(View.VISIBLE);
            } else {
                joinButton.setVisibility(View.GONE);
            }
            publishButton.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.GONE);
            joinButton.setVisibility(View.VISIBLE);
            publishButton.setVisibility(View.VISIBLE);
        }

        titleBar.setTitle(circleList.name);
        imageLoader.display(avatarView, circleList.icon, ImageLoader.ImageSize.SMALL, R.mipmap.ic_user_default);
        titleView.setText(circleList.name);
        descView.setText(circleList.description);
        numView.setText("今日：" + circleList.todayActiveCount);

        if (circleList.ifAttent == 1) {
            joined = true;
            joinButton.setImageResource(R.mipmap.ic_circle_added);
        } else {
            joined = false;
            joinButton.setImageResource(R.mipmap.ic_circle_add);
        }

        // A null or empty tab list gives a null tab, which skips the tab section like a null first
        // element.
        final CircleList.Tabs tab = (tabs == null || tabs.isEmpty()) ? null : tabs.get(0);
        if (tab != null) {
            // The first tab is chosen only when none is selected yet, so a reload keeps the user's
            // tab; onNewIntent clears it so a new circle starts on its first tab.
            if(TextUtils.isEmpty(selectedTabId)){
              selectedTabId = tab.tabId;
            }
            // Both tab rows get the same tabs and selection: the one in the list header and the
            // one in tabTopLayout.
            bindTabs(tabs, tabLayout);
            bindTabs(tabs, tabTopLayout);
            // An index of 0 or 1 sends no more_params, so binding always restarts the topic list
            // from its first page for the selected tab.
            loadTopics(pageIndex);

            // Tab id "0" is the only one that shows the pinned-topics block. Its divider line
            // appears only when there are pinned topics to list.
            if (selectedTabId.equals("0")) {
                topCircleLayout.setVisibility(View.VISIBLE);
                if (topTopics != null && topTopics.size() > 0) {
                    topCircleList.setAdapter(new TopCircleAdapter(this, topTopics));
                    topCircleList.setOnItemClickListener(new TopTopicClickListener(this, topTopics));
                    topLine.setVisibility(View.VISIBLE);
                } else {
                    topLine.setVisibility(View.GONE);
                }
            } else {
                topCircleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the row first so repeated binds do not stack tabs, then adds one view per tab. A null
     * entry ends the method, keeping the tabs before it. selectedTabId must be non-null here,
     * because equals is called on it.
     */
    private void bindTabs(List<CircleList.Tabs> tabs, LinearLayout tabLayout) {
        tabLayout.removeAllViews();
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        if (tabs != null && tabs.size() > 0) {
            int index;
            for (index = 0; index < tabs.size(); index++) {
                final CircleList.Tabs tab = tabs.get(index);
                if (tab == null)
                    return;
                View view = LayoutInflater.from(this).inflate(R.layout.layout_circle_list_tab, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_tab);
                textView.setText(tab.tabName);
                View lineView = view.findViewById(R.id.view_bottom_line);
                if (selectedTabId.equals(tab.tabId)) {
                    lineView.setVisibility(View.VISIBLE);
                    view.setSelected(true);
                } else {
                    lineView.setVisibility(View.INVISIBLE);
                    view.setSelected(false);
                }
                // The listener is given both the tab and its position in the list.
                view.setOnClickListener(new TopicTabClickListener(this, tab, index));
                tabLayout.addView(view);
            }
        }
    }

    /**
     * The same pageIndex fills both index arguments of CircleListLoadCallback.
     */
    void loadCircleList(int pageIndex) {
        BbsApi.getInstance().loadCircleHome(circleId,
                new CircleListLoadCallback(this, this, pageIndex, pageIndex));
    }

    /**
     * Only page 2 sends topicResponse.more_params; any other index sends null.
     * TopicListLoadCallback receives the topic content frame along with the index.
     */
    void loadTopics(int pageIndex) {
        HashMap params = null;
        if (pageIndex == 2) {
            params = topicResponse.more_params;
        }
        BbsApi.getInstance().loadCircleTopics(circleId, selectedTabId, params,
                new TopicListLoadCallback(this, topicContentFrame, pageIndex, pageIndex));
    }

    /**
     * isPublish is passed to JoinCircleAndPublishCallback; the join button calls this with false.
     */
    void joinCircle(boolean isPublish) {
        BbsApi.getInstance().joinCircle(AccountManager.getInstance().getCurrentUser().uid,
                circleId, new JoinCircleAndPublishCallback(this, isPublish));
    }

    private void quitCircle() {
        BbsApi.getInstance().leaveCircle(AccountManager.getInstance().getCurrentUser().uid,
                circleId, new LeaveCircleListCallback(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imageLoader = new ImageLoader(this);

        circleId = getIntent().getStringExtra("circle_id");

        titleBar.addAction(new CircleInfoEntryClickListener(this, R.mipmap.ic_info));

        recyclerView.setOnItemClickListener(new TopicItemClickListener(this));
        // The list starts on an empty TopicAdapter until topics arrive; recyclerView comes from
        // initView, which therefore has to run first.
        recyclerView.setAdapter(new TopicAdapter(this, new ArrayList(), 0));

        // An empty TopicListResponse is in place before any load, so loadTopics(2) always has an
        // object to read more_params from.
        topicResponse = new TopicListResponse();

        loadCircleList(0);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Pull-down reloads the circle home with index 1, which keeps the top tab bar state.
        loadCircleList(1);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Pull-up asks for topics with page 2, the only index that carries more_params.
        loadTopics(2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return for request 1001, the code the publish screen is started with,
        // reloads the circle as a fresh load; other results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    loadCircleList(0);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //发帖子
            case R.id.iv_topic_publish:
                StatisticsHelper.reportPage(this, "YcCircleHomePostingButton");
                // Members with status 1 open the publish screen and members with status 2 get a
                // muted notice; other statuses do nothing. Non-members get a dialog offering to
                // join and publish, or to cancel.
                if (joined) {
                    if (circleList.userPublishStatus == 1) {
                        Intent intent = new Intent(CircleListActivity.this, PublishTopicActivity.class);
                        intent.putExtra("circle_id", circleId);
                        intent.putExtra("circle_name", circleList.name);
                        intent.putExtra("circle_icon", circleList.icon);
                        // With CLEAR_TOP and SINGLE_TOP, a PublishTopicActivity already in the
                        // task has the activities above it closed and gets this intent through
                        // onNewIntent, instead of a second copy being created.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, 1001);
                    } else if (circleList.userPublishStatus == 2) {
                        DensityUtil.showAlertDialog(this, "提示", "您已被禁言，不能发帖");
                    }
                } else {
                    DensityUtil.showConfirmDialog(this, "提示", "加入话题所在的圈子才能发帖哦", "加入并发布",
                            new RetryClickListener2(this), "取消",
                            new EmptyClickListener(this));
                }
                break;
            //加入圈子
            case R.id.btn_join:
                StatisticsHelper.reportPage(this, "YcCircleHomeHasJoined");
                // The button toggles membership: members leave, and others join without the
                // publish step.
                if (joined) {
                    quitCircle();
                } else {
                    joinCircle(false);
                }
                break;
        }
    }

    public void onEvent(MyCircleChangeEvent event) {
        if (event != null) {
            joined = event.isJoined;
            joinButton.setImageResource(event.isJoined ? R.mipmap.ic_circle_added : R.mipmap.ic_circle_add);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so the new circle id is read on the
        // next line.
        setIntent(intent);
        circleId = getIntent().getStringExtra("circle_id");
        // Clearing the tab, scrolling to the top and resetting page make the reused screen load
        // the new circle as if it had just opened.
        selectedTabId = null;
        recyclerView.scrollToPosition(0);
        page = 0;
        loadCircleList(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_circle_list);

        tipsView = (TextView) findViewById(R.id.tv_tips);

        pullView = (PullToRefreshView) findViewById(R.id.pull_view);
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        publishButton = (ImageView) findViewById(R.id.iv_topic_publish);
        // Pull-up is turned on so onFooterRefresh can fetch further topic pages.
        pullView.setLoadMoreEnable(true);
        pullView.setOnHeaderRefreshListener(this);
        pullView.setOnFooterRefreshListener(this);

        tabTopBar = (RelativeLayout) findViewById(R.id.rl_tab_top);
        tabTopLayout = (LinearLayout) findViewById(R.id.ll_tab_top);

        // The header holds the profile, join button, tabs, pinned topics and topic frame. It is
        // inflated with no parent and attached to the list by setHeaderView.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_circle_list_head, null);
        tabScroll = (HorizontalScrollView) headView.findViewById(R.id.sv_tab);
        tabLayout = (LinearLayout) headView.findViewById(R.id.ll_tab);
        topCircleLayout = (LinearLayout) headView.findViewById(R.id.ll_top_circle);
        topCircleList = (FitHeightListView) headView.findViewById(R.id.fitLv_top_circle);
        topLine = headView.findViewById(R.id.line_top_circle);
        topicContentFrame = (FrameLayout) headView.findViewById(R.id.frame_topic_content);
        avatarView = (CircleImageView) headView.findViewById(R.id.civ_avatar);
        titleView = (TextView) headView.findViewById(R.id.tv_title);
        numView = (TextView) headView.findViewById(R.id.tv_num);
        descView = (TextView) headView.findViewById(R.id.tv_desc);
        joinButton = (ImageView) headView.findViewById(R.id.btn_join);
        joinButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);

        recyclerView.setHeaderView(headView);

        DensityUtil.applyClickEffect(publishButton);

        recyclerView.addOnScrollListener(new CircleListScrollListener(this));
    }
}

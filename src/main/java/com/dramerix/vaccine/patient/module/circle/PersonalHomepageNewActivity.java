/*
 * Shows another user's forum homepage: a profile header above one shared list that shows either
 * that user's topics or their replies. initData reads the "uid" extra and calls loadUserHome().
 * loadTopics and loadReplies ask BbsApi for pages and pass callback objects that hold this
 * activity. The two tabs swap the list's adapter and load-more state, and showStatus draws a
 * loading, error or empty panel inside the header. An IsBanEvent updates banStatus; a permanent
 * ban (-1) empties both lists and keeps their contents in a cache until the ban is lifted.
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
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalHomepageNewActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	TextView silenceText;
	ImageView userEditButton;

	ViewGroup headerView;
	private View headMainView;
	private View titleBar;
	View titleBarBg;
	ImageView headBgView;
	View maskView;
	CircleImageView userHeader;
	TextView userName;
	TextView userAge;
	TextView followNumText;
	TextView fansNumText;
	View contactActionLayout;
	TextView followButton;
	private TextView letterButton;
	RadioButton topicTab;
	private RadioButton replyTab;
	TextView adminText;

	/**
	 * Each response object holds more_params, which loadTopics and loadReplies send when loadInfo
	 * is 2 to ask for the next page. initData creates empty ones, so more_params can be read
	 * before any page has arrived.
	 */
	TopicListResponse topicListResponse;
	ReplyWithYuantieListResponse replyListResponse;

	String userId;
	UserHome userHome;
	ImageLoader imageLoader;
	Bitmap headBitmap;

	BaseRecyclerView recyclerView;
	TopicAdapter topicAdapter;
	ReplyWithOriginalAdapter replyAdapter;

	/**
	 * topicItems is filled by the home-data load. replies stays null until loadReplies first runs,
	 * and showReplyTab uses that null to know the reply tab has never been loaded.
	 */
	List<TopicItem> topicItems;
	List<Reply> replies;

	/**
	 * Hold the list contents while a permanent ban is in force, so onEvent can put them back when
	 * the ban is lifted.
	 */
	private List<TopicItem> cachedTopics = new ArrayList<>();
	private List<Reply> cachedReplies = new ArrayList<>();;

	int pageIndex = 0;
	/**
	 * Decides which request tv_follow sends. While true, follow() runs and sends unattendUser;
	 * otherwise unfollow() sends attendUser.
	 */
	Boolean followed = true;
	/**
	 * These flags are kept per tab because the tabs share one recycler and one PullToRefreshView.
	 * Switching tabs restores that tab's load-more setting from its flag.
	 */
	boolean topicLoadSuccess = true;
	boolean replyLoadSuccess = true;
	boolean topicLoadMoreEnabled = false;
	boolean replyLoadMoreEnabled = false;

	private ViewGroup statusContainer;
	private View loadingProgress;
	private View loadingText;
	private View errorContainer;
	private View noDataContainer;
	private ImageView noDataImage;
	private TextView noDataText;

	public enum ViewState {
		LOADING, FAILED, NODATA, FINISH
	}

	PullToRefreshView refreshView;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_pesonal_homepage);
		// super.titleBar is the base activity's bar, which is hidden here. The titleBar field of
		// this class, set on the next line, is a different view in this layout.
		super.titleBar.setVisibility(ViewGroup.GONE);

		titleBar = findViewById(R.id.ll_title_bar);
		titleBarBg = findViewById(R.id.bg_title_bar);
		backButton = (ImageView) findViewById(R.id.iv_back);
		silenceText = (TextView) findViewById(R.id.tv_silence);
		userEditButton = (ImageView) findViewById(R.id.iv_user_edit);

		// The header is inflated with no parent and handed to the recycler as its header view.
		// initStatusView adds the status panel into it, so the header must exist before that call.
		headerView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.layout_personal_home_head,null,false);
		headerView.setTag("header_view");

		headMainView = headerView.findViewById(R.id.rl_head_main);

		// Extend the title bar and header below the status bar
		if( ScreenUtils.isImmersive(this) ){
			// Example: with an action bar height of 144px and a status bar of 72px, both bars
			// become 216px high. A 72px top padding keeps their content below the status bar.
			int totalHeight = getResources().getDimensionPixelOffset(R.dimen.actionbar_height) + ScreenUtils.getStatusBarHeight();
			titleBarBg.getLayoutParams().height = totalHeight;
			titleBar.getLayoutParams().height = totalHeight;
			titleBarBg.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);
			titleBar.setPadding(0, ScreenUtils.getStatusBarHeight(), 0, 0);

			// A spacer in the header is set to the status bar's height, so the header content also
			// starts below the status bar.
			headerView.findViewById(R.id.space).getLayoutParams().height = ScreenUtils.getStatusBarHeight();
		}

		userHeader = (CircleImageView)headerView.findViewById(R.id.iv_user_header);
		maskView = headerView.findViewById(R.id.mask_view);
		userName = (TextView)headerView.findViewById(R.id.tv_user_name);
		userAge = (TextView)headerView.findViewById(R.id.tv_user_age);
		followNumText = (TextView)headerView.findViewById(R.id.tv_follow_num);
		fansNumText = (TextView)headerView.findViewById(R.id.tv_fans_num);
		contactActionLayout = headerView.findViewById(R.id.ll_contact_action);
		headerView.findViewById(R.id.iv_follow).setVisibility(View.GONE); // the old page's follow image; tv_follow is this page's
		followButton = (TextView)headerView.findViewById(R.id.tv_follow);
		letterButton = (TextView)headerView.findViewById(R.id.tv_letter);
		adminText = (TextView)headerView.findViewById(R.id.tv_is_admin);
		topicTab = (RadioButton)headerView.findViewById(R.id.rb_tab_topic);
		replyTab = (RadioButton)headerView.findViewById(R.id.rb_tab_reply);

		backButton.setOnClickListener(this);
		silenceText.setOnClickListener(this);
		followButton.setOnClickListener(this);
		letterButton.setOnClickListener(this);
		followNumText.setOnClickListener(this);
		fansNumText.setOnClickListener(this);
		topicTab.setOnClickListener(this);
		replyTab.setOnClickListener(this);
		userEditButton.setOnClickListener(this);

		DensityUtil.applyClickEffect(followButton);
		DensityUtil.applyClickEffect(letterButton);

		initStatusView();

		refreshView = (PullToRefreshView) findViewById(R.id.pull_view);
		// Pull-down refresh is off; only the footer load-more listener can fetch further pages.
		refreshView.setRefreshEnable(false);
		refreshView.setOnFooterRefreshListener(new HomepageRefreshListener(this));


		recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setHeaderView(headerView);

		recyclerView.setOnScrollListener(new HomepageScrollListener(this));
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		imageLoader = new ImageLoader(this);
		userId = getIntent().getStringExtra("uid");
		topicListResponse = new TopicListResponse();
		replyListResponse = new ReplyWithYuantieListResponse();
		loadUserHome();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		switch (viewId){
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_silence:
				if (userHome == null)
					return;
				// Any banStatus other than 0, including -1, is passed to the ban settings screen
				// as true.
				BanToPostSettingActivity.start(this, userHome.uid, userHome.banStatus == 0 ? false : true,
						userHome.avatar, userHome.nickName,
						userHome.babyAge);
				break;
			case R.id.iv_user_edit:
				startActivity(new Intent(this,UserInfoActivity.class));
				break;
			case R.id.tv_follow_num:
				startActivityBypassFlags(new Intent(this,MyAttentionActivity.class).putExtra("otherid", userId), true);
				break;
			case R.id.tv_fans_num:
				startActivityBypassFlags(new Intent(this, MyFansActivity.class).putExtra("otherid", userId),true);
				break;
			case R.id.tv_follow:
				if (followed)
					follow();
				else
					unfollow();
				break;
			case R.id.tv_letter:
				// This action does nothing until the home data has loaded and userHome is set.
				if (userHome == null)
					return;
				startActivity(new Intent(this,LetterActivity.class)
						.putExtra("uid",userId).putExtra("nick",userHome.nickName));
				break;
			case R.id.rb_tab_topic:
				showTopicTab();
				break;
			case R.id.rb_tab_reply:
				showReplyTab();
				break;
		}
	}

	/**
	 * Tab 0 in showStatus means topics. The panel state follows whether the last topic load failed
	 * and whether any topics came back.
	 */
	private void showTopicTab() {
		topicTab.setTextColor(getResources().getColor(R.color.tc9));
		replyTab.setTextColor(getResources().getColor(R.color.tc1));
		// Nothing more is shown until userHome is loaded; the same load sets topicItems.
		if (userHome == null)
			return;
		// Tab 2 makes showStatus fall through to its ban branch, which shows the ban message for
		// whichever tab is checked.
		if (userHome.banStatus == -1) {
			showStatus(ViewState.NODATA, 2);
		} else {
			if (!topicLoadSuccess) {
				showStatus(PersonalHomepageNewActivity.ViewState.FAILED, 0);
			} else if (topicItems.isEmpty()) {
				showStatus(PersonalHomepageNewActivity.ViewState.NODATA, 0);
			} else {
				showStatus(PersonalHomepageNewActivity.ViewState.FINISH, 0);
			}
			// The topic adapter is bound again because the reply tab may have replaced it, and
			// load-more is set from topicLoadMoreEnabled.
			if (topicAdapter != null) {
				recyclerView.setAdapter(topicAdapter);
				refreshView.setLoadMoreEnable(topicLoadMoreEnabled);
			}
		}
	}

	/**
	 * Unlike the topic tab, this runs without userHome. It loads the first page on first open and
	 * again after a failed load, and otherwise shows the cached result.
	 */
	private void showReplyTab() {
		topicTab.setTextColor(getResources().getColor(R.color.tc1));
		replyTab.setTextColor(getResources().getColor(R.color.tc9));

		if (userHome != null && userHome.banStatus == -1) {
			showStatus(ViewState.NODATA, 2);
		} else {
			if (replies == null)
				loadReplies(0);
			else {
				if (!replyLoadSuccess) {
					loadReplies(0);
				} else if (replies.isEmpty()) {
					showStatus(ViewState.NODATA, 1);
				} else {
					statusContainer.setVisibility(View.GONE);
				}
				if(replyAdapter != null) {
					recyclerView.setAdapter(replyAdapter);
					refreshView.setLoadMoreEnable(replyLoadMoreEnabled);
				}
			}
		}
	}

	/**
	 * The first call creates replies and the adapter and binds the adapter at once; later calls
	 * reuse both. loadInfo is passed on to ReplyListCallback.
	 */
	void loadReplies(int loadInfo) {
		if (replyAdapter == null) {
			replies = new ArrayList<>();
			replyAdapter = new ReplyWithOriginalAdapter(this,replies);
			recyclerView.setAdapter(replyAdapter);
		}

		// A null body (any loadInfo other than 2) requests without more_params.
		HashMap<String, String> commentBody = null;

		// Load type 2 continues from the previous page
		if (loadInfo == 2)
			commentBody = replyListResponse.more_params;

		BbsApi.getInstance().loadUserComments(userId, commentBody, new ReplyListCallback(this, loadInfo));
	}

	/**
	 * The status panel sits inside the header, so it scrolls with the profile and shows under it
	 * when a list is empty. A tap on the error view is handled by HomepageSwitchClickListener.
	 */
	private void initStatusView() {
		statusContainer = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_status, null);
		headerView.addView(statusContainer);
		loadingProgress = statusContainer.findViewById(R.id.loading_process_dialog_progressBar);
		loadingText = statusContainer.findViewById(R.id.txtv_loading_text);
		errorContainer = statusContainer.findViewById(R.id.container_error);
		noDataContainer = statusContainer.findViewById(R.id.container_no_data);
		noDataImage = (ImageView) statusContainer.findViewById(R.id.iv_no_data);
		noDataText = (TextView) statusContainer.findViewById(R.id.tv_no_data);
		errorContainer.setOnClickListener(new HomepageSwitchClickListener(this));
	}

	/**
	 * headBgView is looked up again on each call; HomepageBlurCallback receives the loaded bitmap.
	 * headBitmap is recycled in onDestroy.
	 */
	void loadHeadBackground(String url) {
		headBgView = (ImageView) headerView.findViewById(R.id.iv_head_bg);
		imageLoader.loadBitmap(url, new HomepageBlurCallback(this));
	}


	void loadUserHome() {
		BbsApi.getInstance().loadUserHome(userId, new HomepageUserLoadCallback(this, refreshView));
	}


	private void unfollow() {
		BbsApi.getInstance().attendUser(userId, new FollowCallback(this));
	}

	private void follow() {
		BbsApi.getInstance().unattendUser(userId, new UnfollowCallback(this));
	}

	/**
	 * Reads userHome.banStatus, so it may only run after the home data has loaded. It does nothing
	 * while the user is permanently banned.
	 */
	void loadTopics(int loadInfo) {
		if (userHome.banStatus == -1)
			return;
		HashMap<String, String> commentBody = null;

		if (loadInfo == 2)
			commentBody = topicListResponse.more_params;

		BbsApi.getInstance().loadUserTopics(userId, commentBody, new TopicListCallback2(this, loadInfo));
	}

	/**
	 * Every child of the panel is hidden first, then only the views for viewState are shown. With
	 * NODATA, the tab-specific message is shown only when tab matches the checked tab. Example:
	 * (NODATA, 0) while the reply tab is checked skips both messages and shows the ban message
	 * only if banStatus is -1. Otherwise the panel stays visible but empty.
	 */
	void showStatus(ViewState viewState, int tab) {
		if (statusContainer == null)
			return;
		statusContainer.setVisibility(View.VISIBLE);
		DensityUtil.hideChildren(statusContainer);
		switch (viewState) {
			case LOADING:
				if (loadingProgress.getVisibility() != View.VISIBLE) {
					loadingProgress.setVisibility(View.VISIBLE);
				}
				if (loadingText.getVisibility() != View.VISIBLE) {
					loadingText.setVisibility(View.VISIBLE);
				}
				// Load-more is turned off while loading and after a failure, so the footer cannot
				// start a second request.
				refreshView.setLoadMoreEnable(false);
				break;
			case FAILED:
				if (errorContainer.getVisibility() != View.VISIBLE) {
					errorContainer.setVisibility(View.VISIBLE);
				}
				refreshView.setLoadMoreEnable(false);
				break;
			case NODATA:
				if (tab == 0 && topicTab.isChecked()) {
					noDataContainer.setVisibility(View.VISIBLE);
					noDataImage.setImageResource(R.mipmap.ic_no_topic);
					refreshView.setLoadMoreEnable(false);
					noDataText.setText("TA还没有发布过话题哦～");
				} else {
					if (tab == 1 && replyTab.isChecked()) {
						noDataContainer.setVisibility(View.VISIBLE);
						refreshView.setLoadMoreEnable(false);
						noDataImage.setImageResource(R.mipmap.ic_no_reply);
						noDataText.setText("TA还没有发布过回复哦～");
					} else {
						if (userHome.banStatus == -1) {
							noDataContainer.setVisibility(View.VISIBLE);
							refreshView.setLoadMoreEnable(false);
							noDataImage.setImageResource(topicTab.isChecked() ? R.mipmap.ic_no_topic : R.mipmap.ic_no_reply);
							noDataText.setText("TA已被管理员永久禁言～");
						}
					}
				}
				break;
			case FINISH:
				statusContainer.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(headBitmap != null && !headBitmap.isRecycled()){
			headBitmap.recycle();
			headBitmap = null;
		}
		System.gc();
	}

	/**
	 * Dereferences userHome, so it expects the home data to be loaded. The silence label becomes
	 * one text for status 0 and the other for any other status.
	 */
	public void onEvent(IsBanEvent isBanEvent) {
		int oldStatus = userHome.banStatus;
		userHome.banStatus = isBanEvent.banStatus;
		if (isBanEvent.banStatus == 0)
			silenceText.setText("设置禁言");
		else
			silenceText.setText("已禁言");
		// A permanent ban hides the lists; their contents are kept to restore them later
		if (isBanEvent.banStatus == -1) {
			if (topicItems != null) {
				// The cache is filled only while it is empty, so a repeated ban event cannot
				// overwrite or double it.
				if (!topicItems.isEmpty() && cachedTopics.isEmpty())
					cachedTopics.addAll(topicItems);
				topicItems.clear();
				topicAdapter.notifyDataSetChanged();
			}

			if (replies != null) {
				if (!replies.isEmpty() && cachedReplies.isEmpty())
					cachedReplies.addAll(replies);
				replies.clear();
				replyAdapter.notifyDataSetChanged();
			}

		} else {
			// Cached items return only into an empty list, so entries loaded after the ban are not
			// duplicated.
			if (topicItems != null && topicItems.isEmpty() && !cachedTopics.isEmpty())
				topicItems.addAll(cachedTopics);

			if (replies != null && replies.isEmpty() && !cachedReplies.isEmpty())
				replies.addAll(cachedReplies);
		}

		// Example: going from -1 to 0 with an empty cache leaves topicItems empty, so
		// loadTopics(0) fetches again. With a filled cache the list is restored and showTopicTab
		// redraws it.
		if (topicTab.isChecked()) {
			if (oldStatus == -1 && topicItems != null && topicItems.isEmpty())
				loadTopics(0);
			else
				showTopicTab();
		}
		if (replyTab.isChecked()) {
			if (oldStatus == -1 && replies != null && replies.isEmpty())
				loadReplies(0);
			else
				showReplyTab();
		}
	}

}

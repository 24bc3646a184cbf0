/*
 * Personal-center screen: a pull-to-zoom view holds a header with avatar, nickname and follow and
 * fan counts above a menu of rows, and each row reports a statistic and opens its own screen.
 * Header data comes from AccountManager's cached current user, shown once in initData and again on
 * every UserUpdateEvent from EventBus. onLazyLoad asks the server for fresh user info through
 * UserInfoCallback. The EventBus registration made in onCreate is released in onDestroy.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.User;
import com.dramerix.vaccine.patient.entity.event.UserUpdateEvent;
import com.dramerix.vaccine.patient.view.pulltozoomview.PullToZoomScrollViewEx;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import de.hdodenhof.circleimageview.CircleImageView;

import de.greenrobot.event.EventBus;

public class MyCenterFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Holds the header, the zoomable background and the scrolling content, all three inflated in
	 * initViews.
	 */
	private PullToZoomScrollViewEx scrollView;

	private LinearLayout attentionLayout;
	private LinearLayout fansLayout;
	private LinearLayout babyInfoLayout;
	private LinearLayout appointLayout;
	private LinearLayout topicLayout;
	private LinearLayout favLayout;
	private LinearLayout aboutLayout;
	private LinearLayout settingLayout;
	private CircleImageView avatarView;
	private ImageLoader imageLoader;
	private TextView nameView;
	private TextView attentionCountView;
	private TextView fansCountView;


	/**
	 * Copies the current user into the header views and needs initViews to have run first. With no
	 * user, nothing changes, and an empty avatar string leaves the avatar view as it is rather
	 * than loading anything.
	 */
	private void updateUserInfo() {
		User user = AccountManager.getInstance().getCurrentUser();
		if (user != null) {
			if (!TextUtils.isEmpty(user.avatar)) {
				new ImageLoader(activity).display(avatarView, user.avatar, R.mipmap.ic_user_default);
			}
			nameView.setText(user.nickname);
			attentionCountView.setText(user.attentCount);
			fansCountView.setText(user.fansCount);
		}
	}

	/**
	 * UserInfoCallback only turns off toasts, so this method does not itself change the header.
	 */
	private void fetchUserInfo() {
		AccountManager.getInstance().fetchUserInfo(new UserInfoCallback(this));
	}

	@Override
	protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_my_center, null);
	}

	@Override
	protected void initViews() {
		scrollView = findView(R.id.zoom_sv);
		scrollView.getScrollView().setVerticalScrollBarEnabled(false);
		scrollView.setParallax(false);

		// The three parts are inflated with no parent and handed to the zoom view as header, zoom
		// background and scrolling content.
		View headView = LayoutInflater.from(activity).inflate(R.layout.layout_mycenter_head, null, false);
		View zoomView = LayoutInflater.from(activity).inflate(R.layout.layout_mycenter_head_bg, null, false);
		View currentDetailView = LayoutInflater.from(activity).inflate(R.layout.layout_mycenter_content, null, false);
		scrollView.setHeaderView(headView);
		scrollView.setZoomView(zoomView);
		scrollView.setScrollContentView(currentDetailView);
		avatarView = (CircleImageView) headView.findViewById(R.id.civ_photo);
		nameView = (TextView) headView.findViewById(R.id.tv_name);
		attentionLayout = (LinearLayout) currentDetailView.findViewById(R.id.ll_attention);
		fansLayout = (LinearLayout) currentDetailView.findViewById(R.id.ll_fans);
		babyInfoLayout = (LinearLayout) currentDetailView.findViewById(R.id.my_babyinfo_ll);
		appointLayout = (LinearLayout) currentDetailView.findViewById(R.id.my_appoint_ll);
		topicLayout = (LinearLayout) currentDetailView.findViewById(R.id.my_topic_ll);
		favLayout = (LinearLayout) currentDetailView.findViewById(R.id.my_fav_ll);
		aboutLayout = (LinearLayout) currentDetailView.findViewById(R.id.my_about_ll);
		settingLayout = (LinearLayout) currentDetailView.findViewById(R.id.my_setting_ll);

		// The two counters are found through the fragment's findView rather than a particular
		// inflated part, so the lookup comes after the parts are attached above.
		attentionCountView = findView(R.id.tv_attention);
		fansCountView = findView(R.id.tv_fans);

		// The header has its own listener that opens the profile editor; all eight menu rows share
		// this fragment's onClick, which dispatches on view id.
		headView.setOnClickListener(new MyCenterHeadClickListener(this));
		attentionLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		babyInfoLayout.setOnClickListener(this);
		appointLayout.setOnClickListener(this);
		topicLayout.setOnClickListener(this);
		favLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		imageLoader = new ImageLoader(activity);
		// Shows cached user data at once, before any network refresh finishes.
		updateUserInfo();
	}

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		// The server fetch waits for BaseFragment's lazy-load hook instead of running at creation.
		fetchUserInfo();
	}

	@Override
	public void onClick(View v) {
		// Each case reports a page statistic before opening its screen; any id not listed is
		// ignored.
		switch (v.getId()) {
		case R.id.ll_attention:
			StatisticsHelper.reportPage(activity, "YcMyAttention");
			MyAttentionActivity.start(activity, "");
			break;
		case R.id.ll_fans:
			StatisticsHelper.reportPage(activity, "YcMyFans");
			MyFansActivity.start(activity,"");
			break;
		case R.id.my_babyinfo_ll:
			StatisticsHelper.reportPage(activity, "YcMyBaby");
			startActivity(new Intent(activity, BabyInfoActivity.class));
			break;
		case R.id.my_appoint_ll:
			StatisticsHelper.reportPage(activity, "YcMyOrder");
			startActivity(new Intent(activity, MyLivingAppointActivity.class));
			break;
		case R.id.my_topic_ll:
			StatisticsHelper.reportPage(activity, "YcMyTopics");
			startActivity(new Intent(activity, MyTopicActivity.class));
			break;
		case R.id.my_fav_ll:
			StatisticsHelper.reportPage(activity, "YcMyCollection");
			startActivity(new Intent(activity, MyCollectActivity.class));
			break;
		case R.id.my_about_ll:
			StatisticsHelper.reportPage(activity, "YcMyAboutUs");
			startActivity(new Intent(activity,AboutUsActivity.class));
			break;
		case R.id.my_setting_ll:
			StatisticsHelper.reportPage(activity, "YcMySet");
			startActivity(new Intent(activity, SettingActivity.class));
			break;


		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the fragment's whole lifetime, not just while visible, so user updates
		// posted while another screen is showing still refresh the header.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * greenrobot EventBus finds this handler by its onEvent name and parameter type. It re-reads
	 * AccountManager's current user and does not use the event's fields.
	 */
	public void onEvent(UserUpdateEvent event) {
		updateUserInfo();
	}

}

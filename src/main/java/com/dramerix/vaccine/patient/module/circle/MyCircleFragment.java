/*
 * Builds the circle home screen: a pull-to-refresh list of recommended topics under a header that
 * holds a banner pager, the user's circles and the topic area. loadHome fetches banners and
 * circles through BbsApi, and loadTopics fills the first topic page or appends the next one. A
 * first-login event fetches user info and may open a card dialog where a nickname and a cropped
 * avatar are chosen and submitted to create a circle. Join and leave events edit the circle list
 * in place and reload the topics, with EventBus registration lasting from onCreate to onDestroy.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.component.upload.CircleCreator;
import com.dramerix.vaccine.patient.entity.CircleHomeData;
import com.dramerix.vaccine.patient.entity.CircleItem;
import com.dramerix.vaccine.patient.entity.TopicListResponse;
import com.dramerix.vaccine.patient.entity.event.FirstLoginMyCircleEvevnt;
import com.dramerix.vaccine.patient.entity.event.MyCircleChangeEvent;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.LogUtils;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.belvalin.hs.healthcloud.common.view.ViewPagerWithIndicator;
import com.belvalin.hs.healthcloud.common.view.photopick.PhotoPicker;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public class MyCircleFragment extends BaseFragment {

    Animation enterAnim, exitAnim;
    PullToRefreshView refreshView;
    BaseRecyclerView recyclerView;
    private View headerView;
    private ViewPagerWithIndicator bannerPager;
    private ViewGroup myCircleContainer;
    private BaseRecyclerView myCircleRecycler;
    private FrameLayout topicContainer;
    TopicAdapter topicAdapter;
    MyCircleAdapter myCircleAdapter;
    ImageView toTopButton;
    TextView viewAllText;
    private View dividerLine;

    ImageLoader imageLoader;
    CircleHomeData homeData;
    /**
     * Created empty in initData; loadTopics uses its list to reset the adapter and its more_params
     * to request the next page.
     */
    TopicListResponse topicResponse;

    private View cardView;
    CircleImageView cardAvatar;
    ImageView cameraIcon;
    private EditText nicknameEdit;

    PhotoPicker photoPicker;
    Dialog dialog;
    /**
     * Thumbnail path of the picked photo, set by PhotoPickCallback and passed to the circle
     * upload; it stays null if no photo is picked.
     */
    String avatarPath;

    void loadHome(int loadMode) {
        BbsApi.getInstance().loadBannerAndCircles(new CircleHomeCallback(this, this, loadMode, loadMode));
    }

    final void setupBanner() {
        List<String> banners = new ArrayList<>();

        // With no banners, one placeholder entry is added so the pager still has a page to show.
        if (homeData == null || homeData.bannerList == null || homeData.bannerList.isEmpty()) {
            banners.add("");
        } else {
            for (CircleHomeData.Banner banner : homeData.bannerList) {
                banners.add(banner.pic);
            }
        }
        bannerPager.setData(imageLoader, banners, new BannerClickListener(this));
    }

    final void loadTopics(int loadMode) {
        HashMap<String, String> nextParams = null; // first page

        // Mode 2 requests the next page with the parameters from the last response and leaves the
        // shown topics in place.
        if (loadMode == 2) { // append
            nextParams = topicResponse.more_params;
        } else {
            // Any other mode shows the stored topic list again, turns off load-more and removes
            // the footer, then requests the first page with null parameters.
            if (topicAdapter == null) {
                topicAdapter = new TopicAdapter(activity, topicResponse.getList());
                recyclerView.setAdapter(topicAdapter);
            } else {
                topicAdapter.setItems(topicResponse.getList());
            }

            refreshView.setLoadMoreEnable(false);
            recyclerView.setFooterView(null);
        }

        BbsApi.getInstance().loadRecommendTopics(nextParams, new TopicListCallback(this, topicContainer, loadMode, loadMode));
    }

    final void refreshMyCircles() {
        if (homeData != null) {
            // The circle list counts as empty when it is null, has no items or starts with a
            // CircleItem equal to a new one, which is the blank entry appended below; the
            // add-circle view then offers a tab switch.
            if (homeData.myCircleList == null || homeData.myCircleList.isEmpty() || (new CircleItem().equals(homeData.myCircleList.get(0)))) {
                View emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_add_circle, null);
                DensityUtil.replaceContent(myCircleContainer, emptyView, new SwitchTabClickListener(this));

                dividerLine.setVisibility(View.GONE);
                viewAllText.setVisibility(View.GONE);
            } else {
                // Append one empty item unless the list already has one
                CircleItem fakeItem = new CircleItem();
                // contains relies on CircleItem.equals, so refreshing again adds no second blank
                // entry; three real circles become a four-item list.
                if (!homeData.myCircleList.contains(fakeItem)) {
                    homeData.myCircleList.add(new CircleItem());
                }

                DensityUtil.hideLoading(myCircleContainer);

                // The count includes the blank entry, so the divider and the view-all link show
                // only from four real circles (five items) up.
                if (homeData.myCircleList.size() > 4) {
                    dividerLine.setVisibility(View.VISIBLE);
                    viewAllText.setVisibility(View.VISIBLE);
                } else {
                    dividerLine.setVisibility(View.GONE);
                    viewAllText.setVisibility(View.GONE);
                }
            }

            // The adapter is built once and is later handed the same list object, which the change
            // events modify in place.
            if (myCircleAdapter == null) {
                myCircleAdapter = new MyCircleAdapter(activity, homeData.myCircleList);
                myCircleRecycler.setAdapter(myCircleAdapter);
            } else {
                myCircleAdapter.setItems(homeData.myCircleList);
            }
        }
    }

    final void showCreateCircleDialog() {
        // closeIcon is looked up only when the card is first inflated.
        ImageView closeIcon = null;
        if (cardView == null) {
            cardView = View.inflate(activity, R.layout.layout_circle_card, null);
            closeIcon = (ImageView) cardView.findViewById(R.id.iv_close);

            cardAvatar = (CircleImageView) cardView.findViewById(R.id.iv_circle_avatar);
            cameraIcon = (ImageView) cardView.findViewById(R.id.iv_circle_avatar_camera);
            nicknameEdit = (EditText) cardView.findViewById(R.id.et_nickname);
            Button submitButton = (Button) cardView.findViewById(R.id.btn_start_circle);
            // The button starts disabled; NicknameWatcher receives it so it can change it as the
            // nickname is typed.
            submitButton.setEnabled(false);

            nicknameEdit.addTextChangedListener(new NicknameWatcher(this, submitButton));
            cardAvatar.setOnClickListener(new AvatarClickListener(this));
            submitButton.setOnClickListener(new SubmitClickListener(this));

            // Prefill the circle avatar with the user's avatar
            String avatar = AccountManager.getInstance().getCurrentUser().avatar;
            // With no account avatar, the camera icon stays visible on the default image.
            if (!TextUtils.isEmpty(avatar)) {
                imageLoader.display(cardAvatar, avatar, R.mipmap.ic_circle_avatar);
                cameraIcon.setVisibility(View.GONE);
            }
        }

        // The dialog is created once around the card view and later shown again, so typed text and
        // the chosen avatar remain between openings.
        if (dialog == null) {
            dialog = DensityUtil.showDialog(activity, cardView);
            closeIcon.setOnClickListener(new DismissClickListener(this));
        } else {
            dialog.show();
        }
    }

    final void submitCircle() {
        String nickname = nicknameEdit.getText().toString();

        // A nickname longer than 8 characters only shows a toast; one of 8 or fewer is uploaded
        // together with avatarPath, which may be null.
        if (nickname.length() > 8) {
            DensityUtil.showToast(activity, "昵称不能超过8个字");
        } else {
            (new CircleCreator(activity)).uploadOrUpdatePhoto(avatarPath, nickname, new CreateCircleCallback(this));
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_circle, null);
    }

    @Override
    protected void initViews() {
        refreshView = (PullToRefreshView) findView(R.id.pull_view);
        recyclerView = (BaseRecyclerView) findView(R.id.recycler_view);
        toTopButton = (ImageView) findView(R.id.iv_to_top);

        headerView = LayoutInflater.from(activity).inflate(R.layout.layout_my_circle_head, null);
        bannerPager = (ViewPagerWithIndicator) headerView.findViewById(R.id.page_indicator);
        myCircleContainer = (ViewGroup) headerView.findViewById(R.id.my_circle_content);
        myCircleRecycler = (BaseRecyclerView) headerView.findViewById(R.id.recycler_view_circle);
        viewAllText = (TextView) headerView.findViewById(R.id.tv_circle_all);
        topicContainer = (FrameLayout) headerView.findViewById(R.id.frame_topic_content);
        dividerLine = headerView.findViewById(R.id.di_circle_line);

        // The banner, the circles and the topic area scroll as the header of the topic list.
        recyclerView.setHeaderView(headerView);
        refreshView.setOnHeaderRefreshListener(new FooterRefreshListener(this));
        refreshView.setOnFooterRefreshListener(new CircleLoadMoreListener(this));
        recyclerView.setOnItemClickListener(new CircleEssenceClickListener(this));
        recyclerView.addOnScrollListener(new CircleScrollListener(this));
        myCircleRecycler.setOnItemClickListener(new CircleItemClickListener(this));
        viewAllText.setOnClickListener(new ExpandButtonClickListener(this));
        DensityUtil.applyClickEffect(toTopButton);
        toTopButton.setOnClickListener(new TopButtonClickListener(this));

        // The banner pager takes a third of the screen height
        bannerPager.getLayoutParams().height = ScreenUtils.getScreenHeight() / 3;

        enterAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_enter);
        exitAnim = AnimationUtils.loadAnimation(activity, R.anim.dialog_exit);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        imageLoader = new ImageLoader(activity);
        photoPicker = new PhotoPicker(this);
        // One photo, cropped to a 500 by 500 aspect, is picked for the circle avatar.
        photoPicker.setMaxCount(1);
        photoPicker.setCropEnabled(true);
        photoPicker.setAspect(500, 500);
        // This must exist before loadTopics runs, because loadTopics reads its list and paging
        // parameters.
        topicResponse = new TopicListResponse();

        loadHome(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored.
        if (resultCode == Activity.RESULT_OK && photoPicker != null) {
            photoPicker.handleResult(requestCode, resultCode, data, new PhotoPickCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so the onEvent methods receive events for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Only logs and fetches user info; UserInfoCallback then opens the create-circle dialog when
     * the user's isChanged flag is false.
     */
    public void onEvent(FirstLoginMyCircleEvevnt event) {
        LogUtils.log("xyz-->FirstLoginMyCircleEvevnt");
        AccountManager.getInstance().fetchUserInfo(new UserInfoCallback(this));
    }

    public void onEvent(MyCircleChangeEvent event) {
        // A joined circle goes to the front of the list, or starts a new list; a left circle is
        // removed by equality. After either change, the circle header and the first topic page are
        // rebuilt.
        if (event.isJoined) {
            if (homeData.myCircleList == null) {
                homeData.myCircleList = new ArrayList();
                homeData.myCircleList.add(event.mCircleItem);
            } else {
                homeData.myCircleList.add(0, event.mCircleItem);
            }
        } else {
            if (homeData.myCircleList != null) {
                homeData.myCircleList.remove(event.mCircleItem);
            }
        }

        refreshMyCircles();
        loadTopics(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Banner autoplay runs only while the fragment is resumed.
        bannerPager.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerPager.startAutoPlay();
    }

}

/*
 * Fills the personal homepage header from a loaded UserHome, then starts the topic list.
 * ViewStateCallback, given the root view, drives the page's load states, and onRetry reloads
 * through loadUserHome. Whether the page belongs to the signed-in user decides which controls
 * show. Topics then load with type 0 unless banStatus is -1.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.UserHome;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

import java.util.ArrayList;

class HomepageUserLoadCallback extends ViewStateCallback<UserHome> {

    final PersonalHomepageNewActivity activity;

    HomepageUserLoadCallback(PersonalHomepageNewActivity activity, ViewGroup root) {

        super(root);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title bar stays opaque while loading. onSuccess sets it to 0 so
        // HomepageScrollListener can fade it back in.
        activity.titleBarBg.setAlpha(1f);
    }

    @Override
    public void onSuccess(UserHome o) {
        super.onSuccess(o);

        activity.titleBarBg.setAlpha(0f);
        activity.userHome = o;
        activity.userName.setText(o.nickName);
        activity.userAge.setText(o.babyAge);
        SpannableString ss = new SpannableString("关注 " + o.attentCount);
        RelativeSizeSpan rss = new RelativeSizeSpan(1.16f);
        // Index 3 skips the two-character label and its space, so only the count is enlarged. For
        // example, attentCount 12 gives a 5-character string with the span over positions 3 to 5.
        ss.setSpan(rss, 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.followNumText.setText(ss);
        ss = new SpannableString("粉丝 " + o.fansCount);
        rss = new RelativeSizeSpan(1.16f);
        ss.setSpan(rss, 3, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.fansNumText.setText(ss);
        // With no avatar, the header image, blurred background and mask are left as they were.
        if (!TextUtils.isEmpty(o.avatar)) {
            activity.imageLoader.display(activity.userHeader, o.avatar, R.mipmap.ic_user_default);
            activity.loadHeadBackground(o.avatar);
            activity.maskView.setVisibility(View.VISIBLE);
        }

        // 设置管理员标识
        if (o.isAdmin == 1) {
            activity.adminText.setVisibility(View.VISIBLE);
        } else {
            activity.adminText.setVisibility(View.GONE);
        }

        // On the signed-in user's own page, the edit button shows and the silence and contact
        // controls are hidden. getCurrentUser() must return a user here.
        if (activity.userId.equals(AccountManager.getInstance().getCurrentUser().uid)) {
            activity.silenceText.setVisibility(View.GONE);
            activity.contactActionLayout.setVisibility(View.GONE);
            activity.userEditButton.setVisibility(View.VISIBLE);
        } else {
            if (o.isAttent == 1) {
                activity.followed = true;
                activity.followButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_has_follow, 0, 0, 0);
                activity.followButton.setText("已关注");
            } else {
                activity.followed = false;
                activity.followButton.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_add_follow, 0, 0, 0);
                activity.followButton.setText("关注");
            }

            // banStatus -1 and any value other than 0 show silenceText with the same text. A
            // status of 0 shows it only when a forum admin views a non-admin.
            switch (o.banStatus) {
                case -1:
                    activity.silenceText.setVisibility(View.VISIBLE);
                    activity.silenceText.setText("已禁言");
                    break;
                case 0:
                    // 是普通用户，而且自己是管理员
                    if (o.isAdmin == 0 && AccountManager.getInstance().getCurrentUser().isBBsAdmin) {
                        activity.silenceText.setVisibility(View.VISIBLE);
                        activity.silenceText.setText("设置禁言");
                        activity.silenceText.setClickable(true);
                    } else {
                        activity.silenceText.setVisibility(View.GONE);
                    }
                    break;
                default:
                    activity.silenceText.setVisibility(View.VISIBLE);
                    activity.silenceText.setText("已禁言");
                    // Clickable only when the viewer is a forum admin and the viewed user is not.
                    // Other viewers see the text but cannot act on it.
                    if (o.isAdmin == 0 && AccountManager.getInstance().getCurrentUser().isBBsAdmin) {
                        activity.silenceText.setClickable(true);
                    } else {
                        activity.silenceText.setClickable(false);
                    }
                    break;
            }
        }

        // A new empty list and TopicAdapter replace any from an earlier success, such as after a
        // retry. TopicListCallback2 later replaces the adapter's items.
        activity.topicItems = new ArrayList<>();

        activity.topicAdapter = new TopicAdapter(activity, activity.topicItems, 1);

        activity.recyclerView.setOnItemClickListener(new HomepageItemClickListener(this));

        activity.recyclerView.setAdapter(activity.topicAdapter);

        // 已经禁言，直接显示暂无数据
        if (activity.userHome.banStatus == -1) {
            activity.showStatus(PersonalHomepageNewActivity.ViewState.NODATA, 2);
        } else {
            activity.loadTopics(0);
        }
    }

    @Override
    public void onError(Exception error) {
        super.onError(error);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadUserHome();
    }
}

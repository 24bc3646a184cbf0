/*
 * Fills PersonalHomepageActivity from a user's home data: name, baby age, follow and fan counts,
 * avatar and blurred header, admin badge, the follow or edit button and the mute label. It then
 * installs a fresh topic list and adapter. The first topic load starts unless banStatus is -1,
 * which shows the empty state instead. Retry fetches the user info again.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.UserHome;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

import java.util.ArrayList;

class UserHomeCallback extends ViewStateCallback<UserHome> {
    final PersonalHomepageActivity activity;

    UserHomeCallback(PersonalHomepageActivity activity, ViewGroup container){
        super(container);
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title bar is opaque while loading and turns transparent on success; from there
        // PersonalScrollListener fades it in again as the header scrolls.
        activity.titleBarBg.setAlpha(1.0f);
    }

    @Override
    public void onSuccess(UserHome response) {
        super.onSuccess(response);
        activity.titleBarBg.setAlpha(0.0f);
        activity.userHome = response;
        activity.userNameText.setText(activity.userHome.nickName);
        activity.userAgeText.setText(activity.userHome.babyAge);

        SpannableString spFollow = new SpannableString("关注 " + response.attentCount);
        // The prefix "关注 " is two characters plus a space, so the span starts at index 3 and
        // enlarges only the number: in "关注 25", "25" is scaled by 1.16.
        spFollow.setSpan(new RelativeSizeSpan(1.16f), 3, spFollow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.followNumText.setText(spFollow);
        SpannableString spFans = new SpannableString("粉丝 " + response.fansCount);
        spFans.setSpan(new RelativeSizeSpan(1.16f), 3, spFans.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activity.fansNumText.setText(spFans);
        // With no avatar, the default image, header background and mask are left as they were.
        if (!TextUtils.isEmpty(response.avatar)) {
            activity.imageLoader.display(activity.userHeaderImage, response.avatar, R.mipmap.ic_user_default);
            activity.loadHeadBg(response.avatar);
            activity.maskView.setVisibility(View.VISIBLE);
        }

        if (response.isAdmin == 1) {
            activity.adminText.setVisibility(View.VISIBLE);
        } else {
            activity.adminText.setVisibility(View.GONE);
        }
        // Viewing one's own page hides the mute and follow controls and shows the edit button;
        // equals is called on the activity's userId, so that id must not be null here.
        if (activity.userId.equals(AccountManager.getInstance().getCurrentUser().uid)) {
            activity.silenceText.setVisibility(View.GONE);
            activity.followButton.setVisibility(View.GONE);
            activity.userEditButton.setVisibility(View.VISIBLE);
        } else {
            // isAttent 1 picks the icon by attentStatus, with 1 meaning the mutual icon;
            // isFollowing holds the same flag that AttentionCallback and UnattentionCallback later
            // update.
            if (response.isAttent == 1) {
                if (response.attentStatus == 1) {
                    activity.followButton.setImageResource(R.mipmap.ic_together_follow);
                } else {
                    activity.followButton.setImageResource(R.mipmap.ic_already_follow);
                }
                activity.isFollowing = true;
            } else {
                activity.isFollowing = false;
                activity.followButton.setImageResource(R.mipmap.ic_follow);
            }
            // banStatus 0 shows the set-mute action only to a forum admin viewing a non-admin. Any
            // value other than 0 and -1 shows the muted label, made clickable under that same
            // admin condition.
            switch (response.banStatus) {
                case -1:
                    activity.silenceText.setVisibility(View.VISIBLE);
                    activity.silenceText.setText("已禁言");
                    break;
                case 0:
                    if (response.isAdmin == 0 && AccountManager.getInstance().getCurrentUser().isBBsAdmin) {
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
                    if (response.isAdmin == 0 && AccountManager.getInstance().getCurrentUser().isBBsAdmin) {
                        activity.silenceText.setClickable(true);
                    } else {
                        activity.silenceText.setClickable(false);
                    }
                    break;
            }
        }

        // Each success replaces the list and adapter with new ones, so topics start from empty;
        // the click listener receives this callback to reach the activity.
        activity.topics = new ArrayList<>();
        activity.topicAdapter = new TopicAdapter(activity, activity.topics, 1);
        activity.recyclerView.setOnItemClickListener(new PersonalTopicClickListener(this));
        activity.recyclerView.setAdapter(activity.topicAdapter);

        // banStatus -1 shows NODATA on status slot 2 and loads no topics.
        if (activity.userHome.banStatus == -1) {
            activity.showStatus(PersonalHomepageActivity.LoadState.NODATA, 2);
        } else {
            activity.loadTopics(0);
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry goes back through loadUserInfo, so the whole page is rebuilt from a new user home
        // response.
        activity.loadUserInfo();
    }
}

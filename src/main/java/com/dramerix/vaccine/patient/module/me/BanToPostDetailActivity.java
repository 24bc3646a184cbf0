/*
 * Shows the details of a single posting ban. initData reads "ban_id" from the intent and requests
 * its details through UserLockApi.getLockDetail. BanDetailCallback receives this activity, whose
 * package-visible views and imageLoader are the fields it can fill.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.UserLockApi;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import de.hdodenhof.circleimageview.CircleImageView;

public class BanToPostDetailActivity extends BaseActivity {

    TextView tvTime;
    CircleImageView civAvatar;
    TextView tvNickname;
    TextView tvBabyAge;
    TextView tvHour;
    TextView tvReason;
    ImageLoader imageLoader;
    String banId;

    void loadBanDetail(String banId) {
        UserLockApi userLockApi = new UserLockApi();
        // The request uses the banId field, which initData sets just before calling this method.
        userLockApi.getLockDetail(this.banId, new BanDetailCallback(this, this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("禁言详情");
        // Read before loadBanDetail runs; a missing extra leaves the field null.
        banId = getIntent().getStringExtra("ban_id");
        // Created before the request is sent, so the image loader exists when the callback
        // arrives.
        imageLoader = new ImageLoader(this);
        loadBanDetail(banId);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_ban_to_post_detail);
        tvTime = (TextView) findViewById(R.id.tv_time);
        civAvatar = (CircleImageView) findViewById(R.id.civ_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        tvBabyAge = (TextView) findViewById(R.id.tv_baby_age);
        tvHour = (TextView) findViewById(R.id.tv_hour);
        tvReason = (TextView) findViewById(R.id.tv_reason);
    }

}

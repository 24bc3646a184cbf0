/*
 * Shows one circle's profile, fetched by the id in the "circle_id" intent extra, and lets the user
 * join or leave that circle. initData starts the load through BbsApi with a CircleInfoCallback.
 * showInfo fills the header and member count, and adds a row of admins. The joined flag decides
 * whether a click on the join button leaves or joins. Both showInfo and onEvent set that flag,
 * each with the matching button icon. initView must have bound the views before showInfo runs,
 * because every view field it writes to is assigned there.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.CircleInfo;
import com.dramerix.vaccine.patient.entity.event.MyCircleChangeEvent;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CircleInfoActivity extends BaseActivity implements View.OnClickListener {

    private String circleId;

    CircleInfo circleInfo;

    private LinearLayout manageLayout;
    private HorizontalScrollView manageScroll;
    private CircleImageView avatarView;
    private TextView titleView;
    private TextView descView;
    ImageView joinButton;
    private TextView typeView;
    private TextView topicCountView;
    TextView circleNumView;
    private LinearLayout lookRuleLayout;

    private ImageLoader imageLoader;
    /**
     * True when the current user is in the circle; onClick reads it to choose between quitCircle
     * and joinCircle.
     */
    boolean joined;

    /**
     * Member count parsed from circleManCount, or -1 when that text is not a whole number.
     */
    int memberCount;

    /**
     * Only starts the request and returns at once; the loaded data comes back later through
     * CircleInfoCallback.
     */
    final void loadCircleInfo() {
        BbsApi.getInstance().loadCircleInfo(circleId,
                new CircleInfoCallback(this, this));
    }

    /**
     * Copies the fetched fields into the header views, then sets the join state and appends one
     * item per admin to manageLayout.
     */
    void showInfo(CircleInfo circleInfo) {
        imageLoader.display(avatarView, circleInfo.icon, ImageLoader.ImageSize.SMALL, R.mipmap.ic_user_default);
        titleView.setText(circleInfo.name);
        descView.setText(circleInfo.description);
        typeView.setText(circleInfo.categoryName);
        topicCountView.setText(circleInfo.topicCount);
        circleNumView.setText(circleInfo.circleManCount);
        // Integer.valueOf throws on null, empty or non-numeric text, so "12" gives 12 while "" or
        // "12a" leaves memberCount at -1.
        try {
            memberCount = Integer.valueOf(circleInfo.circleManCount);
        } catch (Exception e) {
            memberCount = -1;
        }

        // Only ifAttent == 1 counts as joined; any other value, such as 0, shows the add icon and
        // clears joined.
        if (circleInfo.ifAttent == 1) {
            joined = true;
            joinButton.setImageResource(R.mipmap.ic_circle_added);
        } else {
            joined = false;
            joinButton.setImageResource(R.mipmap.ic_circle_add);
        }

        List<CircleInfo.AdminList> adminList = circleInfo.adminList;
        // A null or empty admin list adds nothing to manageLayout.
        if (adminList != null && adminList.size() > 0) {
            View view = null;
            CircleImageView avatarView;
            TextView nameView;
            for (CircleInfo.AdminList admin : adminList) {
                // Each admin gets a freshly inflated item with no parent, which is attached by the
                // addView call at the end of the loop.
                view = LayoutInflater.from(this).inflate(R.layout.item_circle_manage, null);
                avatarView = (CircleImageView) view.findViewById(R.id.civ_avatar);
                DensityUtil.applyClickEffect(avatarView);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                imageLoader.display(avatarView, admin.avatar, ImageLoader.ImageSize.SMALL, R.mipmap.ic_user_default);
                // Names over five characters are cut, so "abcdefgh" shows as "abcde..."; a null or
                // empty name leaves the item's text from its layout.
                if (!TextUtils.isEmpty(admin.nickname)) {
                    if (admin.nickname.length() > 5) {
                        nameView.setText(admin.nickname.substring(0, 5) + "...");
                    } else {
                        nameView.setText(admin.nickname);
                    }
                }

                // The listener is built with the admin entry for this item, so each avatar
                // responds with its own admin.
                view.setOnClickListener(new AdminAvatarClickListener(this, admin));
                manageLayout.addView(view);
            }
        }
    }

    /**
     * Joining goes through BbsApi.joinCircle; the result is handled by JoinCircleCallback.
     */
    private void joinCircle() {
        // getCurrentUser() must return a signed-in user here, because its uid is read without a
        // check.
        BbsApi.getInstance().joinCircle(AccountManager.getInstance().getCurrentUser().uid,
                circleId, new JoinCircleCallback(this));
    }

    /**
     * Leaving calls BbsApi.leaveCircle with LeaveCircleCallback; the request itself is decided by
     * BbsApi.
     */
    private void quitCircle() {
        BbsApi.getInstance().leaveCircle(AccountManager.getInstance().getCurrentUser().uid,
                circleId, new LeaveCircleCallback(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("圈子资料");

        imageLoader = new ImageLoader(this);
        // getStringExtra returns null when the extra is absent, and that null id is then passed
        // straight on to the load.
        circleId = getIntent().getStringExtra("circle_id");
        loadCircleInfo();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_circleinfo);

        avatarView = (CircleImageView) findViewById(R.id.civ_avatar);
        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        joinButton = (ImageView) findViewById(R.id.btn_join);
        typeView = (TextView) findViewById(R.id.tv_type);
        topicCountView = (TextView) findViewById(R.id.tv_topic_num);
        circleNumView = (TextView) findViewById(R.id.tv_circle_num);
        manageScroll = (HorizontalScrollView) findViewById(R.id.sv_manage);
        manageLayout = (LinearLayout) findViewById(R.id.ll_manage);
        lookRuleLayout = (LinearLayout) findViewById(R.id.ll_look_rule);

        lookRuleLayout.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //加入圈子
            case R.id.btn_join:
                StatisticsHelper.reportPage(this, "YcCircleInformationHasJoined");
                // The same button toggles membership: a joined user leaves, anyone else joins.
                if (joined) {
                    quitCircle();
                } else {
                    joinCircle();
                }
                break;
            //查看圈子规则
            case R.id.ll_look_rule:
                StatisticsHelper.reportPage(this, "YcCircleInformationCheckAdmins");
                // The rules page opens only when the app config exists and its vrules URL is
                // non-empty; otherwise the click only sends the statistics report.
                if(AppConfigManager.getInstance().getAppConfig() != null
                        && !TextUtils.isEmpty(AppConfigManager.getInstance().getAppConfig().vrules)) {
                    NavigationUtils.openUrl(this, AppConfigManager.getInstance().getAppConfig().vrules);
                }
                break;
        }
    }

    /**
     * Keeps joined and the button icon in step with a membership change, so the next click takes
     * the right branch; a null event is ignored.
     */
    public void onEvent(MyCircleChangeEvent event) {
        if (event != null) {
            joined = event.isJoined;
            joinButton.setImageResource(event.isJoined ? R.mipmap.ic_circle_added : R.mipmap.ic_circle_add);
        }
    }
}

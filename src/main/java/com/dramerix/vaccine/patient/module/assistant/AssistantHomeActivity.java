/*
 * Hosts the appointment assistant, which is started with an appointment id. It requests the
 * appointment detail, and AppointDetailCallback then puts the home menu fragment into
 * frame_content. Pages pushed on top are tracked by BackStackListener, which shows the page
 * indicator and home button only while the back stack has entries. The home button pops one entry
 * and the back button closes the activity. initData uses the indicator that initView looks up.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.CustomIndicator;

/**
 * 预约助手的首页
 */
public class AssistantHomeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    /**
     * Package-visible so BackStackListener can change the visibility of this button and the
     * indicator.
     */
    ImageView homeButton;
    CustomIndicator indicator;

    /**
     * Appointment id taken from the "id" extra and passed to the detail request.
     */
    private String appointId;

    /**
     * Launch helper; puts the id in the "id" extra that initData reads.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, AssistantHomeActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    // 加载预约详情
    private void loadDetail() {
        AppointmentApi.getInstance().getAppointDetail(appointId, new AppointDetailCallback(this, this));
    }

    @Override
    protected void initData(Bundle bundle) {
        // One dot per assistant page, the same count as AssistantPagerAdapter's fixed six pages.
        indicator.setCount(6);
        appointId = getIntent().getStringExtra("id");
        loadDetail();
    }

    /**
     * Called when AssistantPagerFragment opens and by PagerPageListener on each swipe, so the
     * indicator follows the visible page.
     */
    public void setIndicatorPosition(int position) {
        indicator.setCurrentPosition(position);
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            StatisticsHelper.reportPage(this, "YcHelperCloseButton");
            finish();
        } else if (v == homeButton) {
            StatisticsHelper.reportPage(this, "YcHelperListButton");
            // Pops only the top entry, which leaves the pager and returns to the home menu;
            // BackStackListener then hides the indicator and this button.
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void initView() {

        setContentView(R.layout.activity_assistant_home);

        indicator = (CustomIndicator) findViewById(R.id.page_indicator);
        homeButton = (ImageView) findViewById(R.id.iv_to_home);
        backButton = (ImageView) findViewById(R.id.iv_go_back);

        homeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        DensityUtil.applyClickEffect(homeButton);
        DensityUtil.applyClickEffect(backButton);

        // Registered before any page is pushed, so the first push already reveals the page
        // controls.
        getSupportFragmentManager().addOnBackStackChangedListener(new BackStackListener(this));

        //启动沉浸式
        if (ScreenUtils.isImmersive(this)) {
            // In immersive mode content is drawn under the status bar, so the control row is
            // pushed down by the status bar height plus the XXL dimension.
            findViewById(R.id.ll_assist_ctrl).setPadding(0,ScreenUtils.getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.XXL),0,0);
        }
    }

}

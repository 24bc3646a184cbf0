/*
 * Shows the result of signing up to a hospital's queue. initData reads the hospitalId extra and
 * calls AppointmentApi.signUp with a QueuingSignupCallback. That callback sets the title, then
 * either fills the queue details through showAppointInfo or shows the failure message. It reaches
 * into the package-visible fields to do this, so the views that initView looks up must exist
 * before the response arrives. The detail link opens the configured reservation-process URL.
 */
package com.dramerix.vaccine.patient.module.main.capture;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.entity.ReservationSignup;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;

public class QueuingActivity extends BaseActivity implements View.OnClickListener {
    private String hospitalId;
    /**
     * These four views are package-visible because QueuingSignupCallback switches their visibility
     * and sets their text directly.
     */
    TextView detailButton;
    LinearLayout noAppointLayout;
    LinearLayout appointInfoLayout;
    TextView msgView;
    private ImageView iconView;
    private TextView timeView;
    private TextView numberView;
    private TextView infoView;
    private TextView frontView;
    private ImageView headerImage;
    private TextView titleView;

    /**
     * Swaps the info panel in and the no-appointment panel out, then copies the entity's time, own
     * number and first number into their text views. The count is rendered as HTML: the number in
     * one color followed by a fixed suffix character in grey, so a count of 3 becomes a coloured
     * "3" then the grey suffix.
     */
    void showAppointInfo(ReservationSignup info) {
        appointInfoLayout.setVisibility(View.VISIBLE);
        noAppointLayout.setVisibility(View.GONE);
        timeView.setText(info.reservationTime);
        numberView.setText(info.reservationNumMe);
        infoView.setText(info.reservationNumFirst);
        frontView.setText(Html.fromHtml("<font color=\"#FF4628\">" + info.count + "</font>" + "<font color=\"#777777\">人</font>"));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleBar.setLeftImageResource(R.mipmap.ic_close);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the extra is absent this is null, and it is passed unchanged to signUp.
        hospitalId = getIntent().getStringExtra("hospitalId");
        loadSignup();
    }

    /**
     * Reuses the stored hospitalId, so the callback's onRetry can call this to resend the same
     * request. This activity is passed both as the screen to update and as the BaseActivity host
     * of the callback.
     */
    final void loadSignup() {
        AppointmentApi.getInstance()
                .signUp(hospitalId, new QueuingSignupCallback(this, this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_to_detail:
                // The URL opens only when a config is loaded and its reservationProcess is
                // non-empty. Otherwise the tap does nothing.
                if (AppConfigManager.getInstance().getAppConfig() != null && !TextUtils.isEmpty(AppConfigManager.getInstance().getAppConfig().reservationProcess)) {
                    NavigationUtils.openUrl(this, AppConfigManager.getInstance().getAppConfig().reservationProcess);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // The layout must be set before any findViewById call, or each lookup returns null.
        setContentView(R.layout.activity_queuing);
        appointInfoLayout = (LinearLayout) findViewById(R.id.ll_appoint_info);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        timeView = (TextView) findViewById(R.id.tv_appoint_time);
        numberView = (TextView) findViewById(R.id.tv_appoint_no);
        infoView = (TextView) findViewById(R.id.tv_appoint_info);
        frontView = (TextView) findViewById(R.id.tv_appoint_front);
        noAppointLayout = (LinearLayout) findViewById(R.id.ll_no_appoint);
        detailButton = (TextView) findViewById(R.id.tv_to_detail);
        headerImage = (ImageView) findViewById(R.id.iv_header);
        titleView = (TextView) findViewById(R.id.tv_title);
        msgView = (TextView) findViewById(R.id.tv_msg);
        // The activity is its own listener, and onClick handles only tv_to_detail.
        detailButton.setOnClickListener(QueuingActivity.this);
    }
}

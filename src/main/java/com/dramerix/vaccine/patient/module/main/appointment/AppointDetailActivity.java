/*
 * Shows one vaccination reservation and lets the user cancel it, change its date, resend the
 * message, or view the place. initData and onNewIntent read the reservation id and follow-up flag,
 * then loadStatus requests the detail through AppointDetailCallback, passing along a status.
 * showStatus adjusts the visible controls from that status and the follow-up flag. The cancel and
 * change buttons open dialogs whose buttons are handled by separate listener classes that receive
 * this activity and the dialog. An AppointChangeEvent reloads the detail with status 0.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.entity.AppointDetail;
import com.dramerix.vaccine.patient.entity.event.AppointChangeEvent;
import com.dramerix.vaccine.patient.helper.HomePageNavigator;
import com.dramerix.vaccine.patient.module.main.MainActivity;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

public class AppointDetailActivity extends BaseActivity implements View.OnClickListener {

    AppointDetail appointDetail;
    TextView timeText;
    TextView vaccineNameText;
    TextView headNameText;
    TextView phoneText;
    TextView typeText;
    private TextView serviceFlowButton;
    private ImageView badgeImage;
    TextView appointNoText;
    TextView appointTimeText;
    private LinearLayout buttonContainer;
    private TextView cancelButton;
    private TextView delayButton;
    private TextView knowButton;
    TextView sendSmsText;
    private LinearLayout placeLayout;
    TextView tipsText;
    /**
     * Set from the "reservationId" extra and used in every API call made here.
     */
    String reservationId;
    /**
     * Package-visible and not assigned in this class; it is passed unchanged to
     * HospitalDetailActivity when the place row is tapped.
     */
    String hospitalId;
    int appointStatus;
    private TextView orderStatusText;
    TextView placeText;
    TextView departmentText;
    TextView dayText;
    /**
     * Read from the "result" extra; when true, showStatus takes the follow-up layout and ignores
     * the status.
     */
    private boolean isFollowUp =false;

    /**
     * Sends cancelAppoint for the current reservation, with AppointChangeCallback handling the
     * response.
     */
    final void loadDetail() {
        AppointmentApi.getInstance().cancelAppoint(reservationId, new AppointChangeCallback(this));
    }

    /**
     * The status is not applied here; it travels with AppointDetailCallback together with the
     * detail request.
     */
    void loadStatus(int status) {
        AppointmentApi.getInstance().getAppointDetail(reservationId, new AppointDetailCallback(this, this, status));
    }

    /**
     * In the follow-up case the back control is hidden and the acknowledge button and resend text
     * are shown. Otherwise statuses -1 and 0 keep the action buttons, unless the loaded detail has
     * del_flag "1". Every other status hides the buttons and the order status text.
     */
    final void showStatus(int status) {
        appointNoText.setVisibility(View.VISIBLE);
        appointTimeText.setVisibility(View.VISIBLE);
        serviceFlowButton.setVisibility(View.GONE);
        if(isFollowUp){
            titleBar.setLeftVisible(false);
            knowButton.setVisibility(View.VISIBLE);
            sendSmsText.setVisibility(View.VISIBLE);
            // The navigator gets one third of the screen width plus the reservation id and a page
            // tag; the two branches differ only in the tag.
            int w = ScreenUtils.getScreenWidth() / 3;
            HomePageNavigator.show(AppointDetailActivity.this, w, reservationId, "FollowOrderDetail");
        }else{
            if (-1 == status || 0 == status) {
                if (appointDetail != null && "1".equals(appointDetail.del_flag)) {
                    buttonContainer.setVisibility(View.GONE);
                } else {
                    buttonContainer.setVisibility(View.VISIBLE);
                }
                int w = ScreenUtils.getScreenWidth() / 3;
                HomePageNavigator.show(AppointDetailActivity.this, w, reservationId, "OrderDetail");
            } else {
                orderStatusText.setVisibility(View.GONE);
                buttonContainer.setVisibility(View.GONE);
            }
            // Status 0 hides the badge and offers the resend text. Statuses 1 to 4 each pick a
            // badge image and hide the resend text; for example status 3 shows the cancel badge
            // with the buttons already hidden above. Status -1 and any other value leave the badge
            // as it was.
            switch (status) {
                case 0:
                    badgeImage.setVisibility(View.GONE);
                    sendSmsText.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    badgeImage.setImageResource(R.mipmap.ic_badge_wjz);
                    badgeImage.setVisibility(View.VISIBLE);
                    sendSmsText.setVisibility(View.GONE);
                    break;
                case 2:
                    badgeImage.setImageResource(R.mipmap.ic_badge_yjz);
                    badgeImage.setVisibility(View.VISIBLE);
                    sendSmsText.setVisibility(View.GONE);
                    break;
                case 3:
                    badgeImage.setImageResource(R.mipmap.ic_badge_cancel);
                    badgeImage.setVisibility(View.VISIBLE);
                    sendSmsText.setVisibility(View.GONE);
                    break;
                case 4:
                    badgeImage.setImageResource(R.mipmap.ic_badge_overdue);
                    badgeImage.setVisibility(View.VISIBLE);
                    sendSmsText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Looks up the views and makes this activity the click handler for the flow, cancel, delay,
     * acknowledge, place and resend controls.
     */
    private void initViews() {
        tipsText = (TextView) findViewById(R.id.tv_tips);
        orderStatusText = (TextView) findViewById(R.id.tv_order_status);
        placeLayout = (LinearLayout) findViewById(R.id.ll_place);
        placeText = (TextView) findViewById(R.id.tv_vaccination_place);
        departmentText = (TextView) findViewById(R.id.tv_department);
        dayText = (TextView) findViewById(R.id.tv_day);
        timeText = (TextView) findViewById(R.id.tv_time);
        vaccineNameText = (TextView) findViewById(R.id.tv_vaccination_name);
        headNameText = (TextView) findViewById(R.id.tv_head_name);
        phoneText = (TextView) findViewById(R.id.tv_telephone);
        serviceFlowButton = (TextView) findViewById(R.id.btn_service_flow);
        badgeImage = (ImageView) findViewById(R.id.iv_badge);
        typeText = (TextView) findViewById(R.id.tv_type);
        appointNoText = (TextView) findViewById(R.id.tv_appoint_no);
        appointTimeText = (TextView) findViewById(R.id.tv_appoint_time);
        buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        delayButton = (TextView) findViewById(R.id.btn_delay);
        knowButton = (TextView) findViewById(R.id.btn_know);
        sendSmsText=(TextView) findViewById(R.id.tv_sendSms);
        placeLayout=(LinearLayout) findViewById(R.id.ll_place);

        serviceFlowButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        delayButton.setOnClickListener(this);
        knowButton.setOnClickListener(this);
        placeLayout.setOnClickListener(this);
        sendSmsText.setOnClickListener(this);
        placeLayout.setOnClickListener(this);
        // Only the cancel and delay buttons get the shared click effect.
        DensityUtil.applyClickEffect(cancelButton);
        DensityUtil.applyClickEffect(delayButton);
    }

    /**
     * The first load passes status 0, so a non-follow-up reservation starts with the
     * active-booking controls.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        reservationId = getIntent().getStringExtra("reservationId");
        isFollowUp = getIntent().getBooleanExtra("result",false);
        loadStatus(0);
    }

    /**
     * Requests sendVerifyCode for the current reservation; the response goes to
     * AppointCancelCallback.
     */
    private void sendSms() {
        AppointmentApi.getInstance().sendVerifyCode(reservationId, new AppointCancelCallback(this));
    }

    /**
     * The dialog returned by DensityUtil.showDialog is handed to the confirm and close listeners;
     * the rules view's listener gets only the activity.
     */
    private void showCancelDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_cancel_appoint, null);
        View viewRule = view.findViewById(R.id.btn_to_detail);
        View cancelBtn = view.findViewById(R.id.btn_cancel);
        View closeBtn = view.findViewById(R.id.iv_close);
        DensityUtil.applyClickEffect(viewRule);
        DensityUtil.applyClickEffect(closeBtn);
        final Dialog dialog = DensityUtil.showDialog(this, view);

        viewRule.setOnClickListener(new CancelRulesClickListener(this));
        cancelBtn.setOnClickListener(new CancelConfirmClickListener(this, dialog));
        closeBtn.setOnClickListener(new CancelDialogCloseListener(this, dialog));
    }

    /**
     * Built the same way as the cancel dialog, from the delay layout, with the change-rules,
     * change-date and close listeners.
     */
    private void showDelayDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_delay_appoint, null);
        View viewRule = view.findViewById(R.id.btn_to_detail);
        View delayBtn = view.findViewById(R.id.btn_delay);
        View closeBtn = view.findViewById(R.id.iv_close);
        DensityUtil.applyClickEffect(viewRule);
        DensityUtil.applyClickEffect(closeBtn);
        final Dialog dialog = DensityUtil.showDialog(this, view);

        viewRule.setOnClickListener(new ChangeRulesClickListener(this));
        delayBtn.setOnClickListener(new ChangeDateClickListener(this, dialog));
        closeBtn.setOnClickListener(new ChangeDialogCloseListener(this, dialog));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_place:{
                Intent intent=new Intent(this,HospitalDetailActivity.class);
                intent.putExtra("hospital_id", hospitalId);
                startActivity(intent);
                StatisticsHelper.reportPage(this, "YcOrderFlowInoculabilityPlaceDetailsAdress");
                break;
            }

            case R.id.tv_sendSms: {
                StatisticsHelper.reportPage(this, "YcMyOrderDetailsReissueMessage");
                sendSms();
                break;
            }
            case R.id.btn_service_flow:{
                // Opens the configured URL only when the app config exists and its
                // reservationProcess is non-empty; otherwise the tap does nothing.
                if (AppConfigManager.getInstance().getAppConfig() != null && !TextUtils.isEmpty(AppConfigManager.getInstance().getAppConfig().reservationProcess)) {
                    NavigationUtils.openUrl(this, AppConfigManager.getInstance().getAppConfig().reservationProcess);
                }
                break;
            }
            case R.id.btn_cancel: {
                StatisticsHelper.reportPage(this, "YcMyOrderDetailsCancelOrder");
                showCancelDialog();
                break;
            }
            case R.id.btn_delay: {
                StatisticsHelper.reportPage(this, "YcMyOrderDetailsChangeInoculabilityTime");
                showDelayDialog();
                break;
            }
            // Starts MainActivity and closes this screen, then reports the event.
            case R.id.btn_know: {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                StatisticsHelper.reportPage(this, "YcOrderFlowOrderDetailsIKnow");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Any appointment change refetches the detail with status 0.
     */
    public void onEvent(AppointChangeEvent event) {
        loadStatus(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // loadStatus(-1) fetches the new reservation and re-renders it as an active booking.
        reservationId = intent.getStringExtra("reservationId");
        isFollowUp = intent.getBooleanExtra("result",false);
        loadStatus(-1);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_appoint_detail);
        titleBar.setTitle("预约详情");
        initViews();
    }
}

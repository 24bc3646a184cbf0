/*
 * Booking screen that shows the chosen hospital, vaccine period and time, and submits an
 * appointment. The hospital comes from a per-user preference and the period from the launching
 * intent. The hospital, period and time rows open choosers through startActivityForResult with
 * codes 10003, 10004 and 10001. onActivityResult applies what comes back and clears the chosen
 * time when the hospital or period changes, and result code 10002 closes the screen. Submitting
 * needs a chosen date and time and sends them with the hospital and period through AppointmentApi.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.AppConfigManager;
import com.dramerix.vaccine.patient.account.AppointmentApi;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.Hospital;
import com.dramerix.vaccine.patient.entity.ScheduleTimeResponse;
import com.dramerix.vaccine.patient.entity.SubmitAppoint;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

public class AppointActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the stored hospital; it stays null when none is stored and is passed on as is to
     * the date chooser and the submit request.
     */
    String hospitalId;
    /**
     * Currently chosen period; it starts from the period_id extra, or 0 when that extra is absent.
     */
    int periodId;
    private String selectedDate;
    private String periodName;
    /**
     * When periodId equals this, tapping the time row checks reservation status instead of opening
     * the date chooser.
     */
    private int defaultPeriodId;
    /**
     * Period before the latest chooser result, used to clear the chosen time only when the period
     * really changed.
     */
    private int lastPeriodId;
    private LinearLayout vaccineSitesLayout;
    private LinearLayout vaccineDetailLayout;
    private LinearLayout vaccineTimeLayout;
    private View appointButton;
    private TextView hospitalNameView;
    private TextView periodNameView;
    private TextView vaccineTimeView;

    /**
     * Chosen time slot; it and selectedDate must both be non-null before submitAppoint sends
     * anything.
     */
    private ScheduleTimeResponse.ScheduleTime selectedScheduleTime;

    /**
     * Uses views found in initView, so it relies on initView having run first.
     */
    @Override protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("预约");
        // The rules action is added only when the app config exists and has a non-empty
        // reservationRules.
        if (AppConfigManager.getInstance().getAppConfig() != null && !TextUtils.isEmpty(
                AppConfigManager.getInstance().getAppConfig().reservationRules)) {
            titleBar.addAction(new ReservationRuleSpan(this, "规则"));
        }
        // Both ids start from the same extra, so at first the time row takes the requestSchedule
        // path.
        defaultPeriodId = getIntent().getIntExtra("period_id", 0);
        periodId = getIntent().getIntExtra("period_id", 0);
        lastPeriodId = periodId;
        periodName = getIntent().getStringExtra("period_name");
        periodNameView.setText(periodName + "疫苗");

        // Same per-user key that ReservationCheckCallback writes, so a hospital saved there shows
        // here.
        Hospital defaultHospital = PrefsUtil.get(this,
                "key_hospital_info" + AccountManager.getInstance().getCurrentUser().uid,
                Hospital.class);
        if (defaultHospital != null) {
            hospitalId = defaultHospital.hospital_id;
            hospitalNameView.setText(defaultHospital.hospital_name);
        }
    }

    @Override protected void initView() {
        setContentView(R.layout.activity_appoint);
        vaccineSitesLayout = (LinearLayout) findViewById(R.id.vaccinesites_ll);
        vaccineDetailLayout = (LinearLayout) findViewById(R.id.ll_vaccine_detail);
        vaccineTimeLayout = (LinearLayout) findViewById(R.id.ll_vaccine_time);
        vaccineTimeView = (TextView) findViewById(R.id.tv_vaccine_time);
        appointButton = findViewById(R.id.btn_appoint);
        hospitalNameView = (TextView) findViewById(R.id.tv_vaccinesites_name);
        periodNameView = (TextView) findViewById(R.id.tv_period_name);

        vaccineSitesLayout.setOnClickListener(this);
        vaccineDetailLayout.setOnClickListener(this);
        appointButton.setOnClickListener(this);
        vaccineTimeLayout.setOnClickListener(this);
        DensityUtil.applyClickEffect(appointButton);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a chooser closed with back, leave every field
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10001) { // 选择日期
                // A missing extra leaves selectedScheduleTime null, so the time text is not
                // updated and submitting still asks for a time.
                selectedScheduleTime = (ScheduleTimeResponse.ScheduleTime) data.getSerializableExtra(
                        "select_schedule_time");
                selectedDate = data.getStringExtra("select_date");
                if (selectedScheduleTime != null) {
                    vaccineTimeView.setText(selectedDate + " " + selectedScheduleTime.timeShowOut);
                }
            } else if (requestCode == 10002) {
                finish();
            } else if (requestCode == 10003) {
                // The hospital is read again from the per-user key rather than from the returned
                // intent. The chosen time is cleared because it was picked for the previous
                // hospital id; this also happens when the same hospital is picked again.
                Hospital defaultHospital = PrefsUtil.get(this,
                        "key_hospital_info" + AccountManager.getInstance().getCurrentUser().uid,
                        Hospital.class);
                if (defaultHospital != null) {
                    hospitalId = defaultHospital.hospital_id;
                    hospitalNameView.setText(defaultHospital.hospital_name);

                    selectedScheduleTime = null;
                    selectedDate = null;
                    vaccineTimeView.setText("");
                }
            } else if (requestCode == 10004) {
                // Example: moving from period 3 to 5 makes lastPeriodId 3 differ, so the time is
                // cleared, while choosing 3 again keeps it. defaultPeriodId is also replaced by
                // the chooser's value.
                periodId = data.getIntExtra("period_id", 0);
                periodName = data.getStringExtra("period_name");
                defaultPeriodId = data.getIntExtra("default_period_id", 0);
                periodNameView.setText(periodName + "疫苗");
                if (lastPeriodId != periodId) {
                    selectedScheduleTime = null;
                    selectedDate = null;
                    vaccineTimeView.setText("");
                }
                lastPeriodId = periodId;
            }
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vaccinesites_ll: // 预接种地点
                Intent intent =
                        new Intent(AppointActivity.this, HospitalListActivity.class);
                intent.putExtra("from_type", "from_appoint");
                startActivityForResult(intent, 10003);
                StatisticsHelper.reportPage(this, "YcOrderFlowInoculabilityPlace");
                break;
            case R.id.ll_vaccine_detail: // 接种计划
                startActivityForResult(new Intent(AppointActivity.this,
                        SelectVaccineActivity.class).putExtra("period_id", periodId)
                                                    .putExtra("period_name", periodName)
                                                    .putExtra("default_period_id",
                                                            defaultPeriodId), 10004);
                StatisticsHelper.reportPage(this, "YcOrderFlowVaccination");
                break;
            case R.id.ll_vaccine_time: // 接种时间
                // Example: with periodId and defaultPeriodId both 3, this checks reservation
                // status through AppointStatusCallback; after switching to period 5, it opens
                // AppointDateActivity with period 5 and the current hospital id.
                if (defaultPeriodId == periodId) {
                    requestSchedule();
                } else {
                    Intent intent1 =
                            new Intent(AppointActivity.this, AppointDateActivity.class);
                    intent1.putExtra("period", periodId);
                    intent1.putExtra("hospital_id", hospitalId);
                    startActivityForResult(intent1, 10001);
                    StatisticsHelper.reportPage(this, "YcOrderFlowInoculabilityTime");
                }
                break;
            case R.id.btn_appoint: // 预约
                submitAppoint();
                StatisticsHelper.reportPage(this, "YcOrderFlowEnsure");
                break;

        }
    }

    /**
     * 提交预约
     */
    private void submitAppoint() {
        // Both values are set together by the date result and cleared together on a hospital or
        // period change, so checking both keeps an incomplete request from being sent.
        if (selectedScheduleTime == null || selectedDate == null) {
            DensityUtil.showToast(this, "请选择接种时间");
            return;
        }

        final SubmitAppoint appoint = new SubmitAppoint();
        appoint.hospital_id = hospitalId;
        appoint.period = periodId;
        appoint.date = selectedDate;
        appoint.timeRange = selectedScheduleTime.timeRange;
        // The same SubmitAppoint is handed to the callback, so the response handler sees exactly
        // what was sent.
        AppointmentApi.getInstance()
                      .addMemory(appoint, new AppointActivitySubmitCallback(this, appoint));
    }

    private void requestSchedule() {
        // Asks the server whether booking is allowed and gives the answer to AppointStatusCallback
        // along with this activity.
        VaccineApi.getInstance().checkCanReservation(new AppointStatusCallback(AppointActivity.this));

    }
}

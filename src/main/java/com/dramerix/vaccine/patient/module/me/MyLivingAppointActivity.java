/*
 * Loads the user's living reservations through VaccineApi and keeps public text and image views
 * for them. initData starts with page 0, an AppointChangeEvent reloads with page 1, and page 2
 * sends the more_params held in appointResponse as the request parameters. MyLivingAppointCallback
 * receives the activity twice, along with the page number.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.MyAppointListResponse;
import com.dramerix.vaccine.patient.entity.event.AppointChangeEvent;

import java.util.HashMap;

public class MyLivingAppointActivity extends BaseActivity {

    public TextView vaccinePeopleText;
    public TextView vaccinePlaceText;
    public TextView timeText;
    public ImageView badgeImage;
    private MyAppointListResponse appointResponse;

    void loadAppoints(int page) {
        // Pages 0 and 1 send null parameters; only page 2 with a non-null appointResponse passes
        // its more_params.
        HashMap parameter = null;
        if (page == 2 && appointResponse != null)
            parameter = appointResponse.more_params;

        VaccineApi.getInstance()
                .loadLivingReservations(parameter, new MyLivingAppointCallback(this, this, page));
    }

    @Override
    protected void initData(Bundle savedState) {
        // Set before the first load, so a later page-2 call finds a non-null object here.
        appointResponse = new MyAppointListResponse();
        loadAppoints(0);
    }

    public void onEvent(AppointChangeEvent event) {
        // Any AppointChangeEvent triggers a page-1 load with null parameters.
        loadAppoints(1);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_living_appoint);
        titleBar.setTitle("我的预约");
        vaccinePeopleText = (TextView) findViewById(R.id.tv_vaccine_people);
        vaccinePlaceText = (TextView) findViewById(R.id.tv_vaccine_place);
        timeText = (TextView) findViewById(R.id.tv_time);
        badgeImage = (ImageView) findViewById(R.id.iv_badge);
    }


}

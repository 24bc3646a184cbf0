/*
 * Activity on the app's BaseActivity whose data and view hooks are both empty, adding no loading
 * or layout.
 */
package com.dramerix.vaccine.patient.module.main.capture;

import android.os.Bundle;

import com.dramerix.vaccine.patient.BaseActivity;

public class CaptureErrorResultActivity extends BaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }
}

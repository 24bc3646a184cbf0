/*
 * Screen that titles itself and hosts one MoreCircleFragment, added into the base activity's
 * content view during initView; initData does nothing.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.os.Bundle;

import com.dramerix.vaccine.patient.BaseActivity;

public class MoreCircleActivity extends BaseActivity {
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        titleBar.setTitle("更多圈");
        MoreCircleFragment fragment = new MoreCircleFragment();
        getSupportFragmentManager().beginTransaction().add(getContentView().getId(),fragment).commit();
    }
}

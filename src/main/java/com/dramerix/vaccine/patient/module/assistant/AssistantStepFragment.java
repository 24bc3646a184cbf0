/*
 * Static page for the vaccination flow that only inflates its layout. Its initViews and initData
 * hooks are empty because the page uses no appointment data.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.BaseFragment;

/**
 * 预约助手接种流程界面
 */
public class AssistantStepFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistant_step, null);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

}

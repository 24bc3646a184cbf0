/*
 * Fragment that only inflates the fragment_vaccine_intro layout; initData and initViews are empty,
 * so it loads no data and wires no views.
 */
package com.dramerix.vaccine.patient.module.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.belvalin.hs.healthcloud.common.BaseFragment;

public class VaccineIntroFragment extends BaseFragment {

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vaccine_intro, null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {

    }
}

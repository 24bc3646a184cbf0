/*
 * Shows the circle pages in a ViewPager that is also the root of the inflated layout. createView
 * must run before initViews, because initViews fills that pager through CircleHomePagerAdapter and
 * registers a page-change listener on it.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.module.main.MainActivity;
import com.belvalin.hs.healthcloud.common.BaseFragment;

public class CircleHomeFragment extends BaseFragment {

    private ViewPager viewPager;

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        viewPager = (ViewPager) inflater.inflate(R.layout.fragment_circle_home, null);
        return viewPager;
    }

    @Override
    protected void initViews() {
        viewPager.setAdapter(new CircleHomePagerAdapter(this, getChildFragmentManager()));
        // The title view is bound only when the host activity is MainActivity; in any other host
        // the pager still pages, but no title view is linked to it.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).circleTitleView.setViewPager(viewPager);
        }
        viewPager.addOnPageChangeListener(new CirclePageChangeListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}

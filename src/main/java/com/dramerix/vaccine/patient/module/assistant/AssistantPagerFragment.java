/*
 * Pager over the six assistant pages, opened at the position chosen in the home menu. It reads the
 * detail and start position from its arguments, moves the activity's indicator there and attaches
 * AssistantPagerAdapter. PagerPageListener then keeps the indicator in step as the user swipes.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.AppointDetail;
import com.belvalin.hs.healthcloud.common.BaseFragment;

/**
 * 预约助手对应6个界面的ViewPager
 */
public class AssistantPagerFragment extends BaseFragment {

    /**
     * Package-visible so the adapter can build pages from it.
     */
    AppointDetail detail;

    private ViewPager pager;

    public static AssistantPagerFragment newInstance(AppointDetail detail, int pagerItem) {
        AssistantPagerFragment fragment = new AssistantPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("detail", detail);
        args.putInt("pos", pagerItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistant_page, null);
    }

    @Override
    protected void initViews() {
        pager = findView(R.id.assistant_pager);
        // The true flag has the pager draw pages from last to first while ZoomPageTransformer
        // scales and shifts them.
        pager.setPageTransformer(true, new ZoomPageTransformer());
        pager.addOnPageChangeListener(new PagerPageListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // getInt returns 0 when "pos" is missing, so the pager then starts on the first page.
            int pagerPosition = getArguments().getInt("pos");

            detail = (AppointDetail) getArguments().getSerializable("detail");

            // 更新主界面的翻页指示器
            if (activity instanceof AssistantHomeActivity) {
                // 主界面的指示器
                ((AssistantHomeActivity) activity).setIndicatorPosition(pagerPosition);
            }

            if (detail != null) {
                // The child fragment manager makes the pages belong to this fragment, so they go
                // away with it when the back stack pops. Without a detail no adapter is set and
                // the pager stays empty.
                pager.setAdapter(new AssistantPagerAdapter(AssistantPagerFragment.this, getChildFragmentManager()));
                // false jumps straight to the page without a scroll animation.
                pager.setCurrentItem(pagerPosition, false);
            }
        }
    }

}

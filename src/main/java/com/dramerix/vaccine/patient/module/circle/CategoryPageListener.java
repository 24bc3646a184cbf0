/*
 * Keeps the category radio column in step with the vertical pager. On each page selection it
 * reports a statistics event with the position, checks and scrolls to the radio button whose id
 * equals that position, and asks that page's fragment to reload.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

class CategoryPageListener implements ViewPager.OnPageChangeListener {

    final MoreCircleFragment fragment;

    CategoryPageListener(MoreCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Map<String, String> params = new HashMap<>();
        params.put("position", position + "");
        StatisticsHelper.reportEvent(fragment.activity, "YcMoreCircleCircleClassify", params);

        // Also mark the radio button in the radio group as checked
        if (fragment.categories != null) {
            // This works because showCategories gives each radio button its list index as id, so
            // position 2 finds the third button.
            RadioButton rb = (RadioButton) fragment.radioGroup.findViewById(position);
            if (rb != null) {
                rb.setChecked(true);

                if (fragment.scrollView != null) {
                    // Scrolls the outer column so that the checked button's top edge sits at the
                    // top of the view.
                    fragment.scrollView.scrollTo(0, (int) rb.getY());
                }
            }
        }

        // Find the corresponding fragment and refresh its data
        String tag = fragment.fragmentTags.get("morecircle" + position);
        // Tags are recorded by the pager adapter's instantiateItem under "morecircle" plus the
        // position; when no fragment is found, nothing reloads.
        CategoryCircleFragment circleFragment = (CategoryCircleFragment)
                fragment.activity.getSupportFragmentManager().findFragmentByTag(tag);

        if (circleFragment != null) {
            circleFragment.reloadData();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}

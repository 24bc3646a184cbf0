/*
 * Shows circle categories as a vertical radio column beside a vertical pager that holds one
 * CategoryCircleFragment per category. Cached categories from BbsApi are drawn at once and then
 * requested again with load mode 1; with an empty cache they are loaded with mode 0. Radio checks
 * move the pager, page changes check the radio, and the pager adapter records each page fragment's
 * tag so CategoryPageListener can find it.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.MoreCircleData;
import com.dramerix.vaccine.patient.view.verticalviewpager.VerticalViewPager;
import com.belvalin.hs.healthcloud.common.BaseFragment;

import java.util.HashMap;
import java.util.List;

public class MoreCircleFragment extends BaseFragment {

    ScrollView scrollView;
    RadioGroup radioGroup;
    VerticalViewPager viewPager;
    /**
     * Maps "morecircle" plus the page position to the tag the FragmentManager gave that page's
     * fragment.
     */
    HashMap<String, String> fragmentTags = new HashMap();
    /**
     * Shared with CategoryLoadCallback, which creates it when null and replaces its category list.
     */
    public MoreCircleData moreCircleData;

    BbsApi circleRepository;
    /**
     * Set by showCategories; CategoryPageListener checks it before touching the radio buttons.
     */
    List<MoreCircleData.MoreCircleCategory> categories;
    private CategoryPagerAdapter pagerAdapter;

    void loadCategories(int loadMode) {
        circleRepository.loadCircleCategories(new CategoryLoadCallback(this, this, loadMode));
    }

    void showCategories(MoreCircleData data) {
        // Old buttons are removed first, so a repeated call does not duplicate them.
        radioGroup.removeAllViews();
        categories = data.moreCircleCategories;

        for (int i = 0; i < categories.size(); i++) {
            MoreCircleData.MoreCircleCategory category = categories.get(i);

            RadioButton rb = (RadioButton) View.inflate(activity, R.layout.rb_more_circle, null);
            rb.setText(category.name);
            // The id is the list index, so RadioCheckListener can pass it straight to the pager as
            // a page number.
            rb.setId(i);
            if (i == 0) {
                rb.setChecked(true);
            }

            // Add a radio button to the radio group
            radioGroup.addView(rb);
            // The button has layout params only after addView, so its size is set after it is
            // added.
            rb.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            rb.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        if (pagerAdapter == null) {
            // The first call builds the adapter; later calls swap in the new list and notify the
            // same adapter.
            pagerAdapter = new CategoryPagerAdapter(activity.getSupportFragmentManager(), categories);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setCategories(categories);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more_circle, null);
    }

    @Override
    protected void initViews() {
        scrollView = (ScrollView) findView(R.id.scrollView);
        radioGroup = (RadioGroup) findView(R.id.radioGroup);
        viewPager = (VerticalViewPager) findView(R.id.verticalViewPager);

        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        viewPager.setOnPageChangeListener(new CategoryPageListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        circleRepository = BbsApi.getInstance();

        moreCircleData = circleRepository.getCircleData();
        // Assumes the repository returns data whose category list is not null.
        if (moreCircleData.moreCircleCategories.isEmpty()) {
            loadCategories(0);
        } else {
            showCategories(moreCircleData);
            // The cached categories appear at once, and this second request replaces them when it
            // returns.
            loadCategories(1);
        }
    }

    private class CategoryPagerAdapter extends FragmentPagerAdapter {

        private List<MoreCircleData.MoreCircleCategory> categories;

        public CategoryPagerAdapter(FragmentManager fm, List<MoreCircleData.MoreCircleCategory> categories) {
            super(fm);
            this.categories = categories;
        }

        @Override
        public Fragment getItem(int position) {
            return categories.isEmpty() ? null : CategoryCircleFragment.newInstance(categories.get(position).id, position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            // The tag is recorded after the superclass creates or restores the page fragment, so
            // the map holds the latest fragment for each position.
            fragmentTags.put("morecircle" + position, f.getTag());
            return f;
        }

        public void setCategories(List<MoreCircleData.MoreCircleCategory> categories) {
            this.categories = categories;
        }

        @Override
        public int getCount() {
            return categories.isEmpty() ? 0 : categories.size();
        }

    }
}

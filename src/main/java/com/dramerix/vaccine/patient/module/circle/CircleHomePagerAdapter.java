/*
 * Supplies the two pages of the circle home pager: getItem creates a new fragment for the
 * requested position, and getPageTitle returns the matching tab label.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvalin.hs.healthcloud.common.BaseFragment;

class CircleHomePagerAdapter extends FragmentPagerAdapter {
    final CircleHomeFragment owner;

    CircleHomePagerAdapter(CircleHomeFragment owner, FragmentManager fm) {
        super(fm);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int arg0) {
        // Positions other than 0 and 1 leave this null; a count of 2 keeps the pager from asking
        // for them.
        BaseFragment fragment = null;

        switch (arg0) {
            case 0:
                fragment = new MyCircleFragment();
                break;
            case 1:
                fragment = new MoreCircleFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Must stay in step with the cases in getItem and getPageTitle.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tabTxt = "";
        switch (position) {
            case 0:
                tabTxt = "  我的圈  ";
                break;
            // Every position except 0 gets the second label, so position 1 and any out-of-range
            // value share it; both labels are padded with two spaces on each side.
            default:
                tabTxt = "  更多圈  ";
                break;
        }
        return tabTxt;
    }
}

/*
 * Supplies the four main tab fragments to a ViewPager. instantiateItem records each fragment's tag
 * in the activity's shared tagMap under its position. getItem first looks that tag up in the
 * activity's support fragment manager, so an existing fragment is reused and a new one is built
 * only when none is found.
 */
package com.dramerix.vaccine.patient.module.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.module.circle.CircleHomeFragment;
import com.dramerix.vaccine.patient.module.discover.DiscoverFragment;
import com.dramerix.vaccine.patient.module.me.MyCenterFragment;

class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    MainPagerAdapter(MainActivity act, FragmentManager fm) {
        super(fm);
        activity = act;
    }

    @Override public Fragment getItem(int position) {
        String tag = activity.tagMap.get(position);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);

        if (fragment != null) {
            return fragment;
        }

        // Positions 0 to 3 map to the home, circle, discover and my-center fragments; any other
        // position falls through and returns the null fragment.
        switch (position) {
            case 0:
                return fragment = new HomeFragment();
            case 1:
                return fragment = new CircleHomeFragment();
            case 2:
                return fragment = new DiscoverFragment();
            case 3:
                return fragment = new MyCenterFragment();
            default:
                break;
        }
        return fragment;
    }

    @Override public int getCount() {
        return 4;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Storing the tag after super.instantiateItem lets a later getItem for the same position
        // find this fragment with findFragmentByTag.
        activity.tagMap.put(position, fragment.getTag());
        return fragment;
    }
}

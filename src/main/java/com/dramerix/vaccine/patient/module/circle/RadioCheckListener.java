/*
 * Moves the vertical pager to the page whose index equals the checked radio button's id, which
 * showCategories sets to the category's list index.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.widget.RadioGroup;

class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MoreCircleFragment fragment;

    RadioCheckListener(MoreCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        fragment.viewPager.setCurrentItem(checkedId);
    }

}

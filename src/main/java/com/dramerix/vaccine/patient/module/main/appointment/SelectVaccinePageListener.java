/*
 * Keeps the three vaccine radio buttons in step with SelectVaccineActivity's pager. When a page is
 * selected, its radio is checked and only that radio gets the ic_vaccine_select drawable on its
 * right. The activity's periodId and periodName are taken from the vaccine at the same index.
 * SelectVaccineConfirmListener returns those two fields, so the page showing decides the result.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;

import com.dramerix.vaccine.patient.R;

class SelectVaccinePageListener implements ViewPager.OnPageChangeListener {

    final SelectVaccineActivity activity;

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.ic_vaccine_select);
        // setCompoundDrawables draws nothing without bounds, so the bounds are first set to the
        // drawable's minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        // Positions above 2 change nothing. Each branch reads vaccines at its own index, so the
        // list must hold at least pos + 1 entries: position 2 needs three vaccines, or get(2)
        // throws.
        if (pos == 0) {

            activity.vaccine1Radio.setChecked(true);
            activity.vaccine1Radio.setCompoundDrawables(null, null, drawable,
                    null);
            activity.vaccine2Radio.setCompoundDrawables(null, null, null,
                    null);
            activity.vaccine3Radio.setCompoundDrawables(null, null, null,
                    null);
            activity.periodId = activity.vaccines.get(0).period;
            activity.periodName = activity.vaccines.get(0).name;
        } else if (pos == 1) {

            activity.vaccine2Radio.setChecked(true);
            activity.vaccine1Radio.setCompoundDrawables(null, null, null,
                    null);
            activity.vaccine2Radio.setCompoundDrawables(null, null, drawable,
                    null);
            activity.vaccine3Radio.setCompoundDrawables(null, null, null,
                    null);
            activity.periodId = activity.vaccines.get(1).period;
            activity.periodName = activity.vaccines.get(1).name;
        } else if (pos == 2) {
            activity.pager.setCurrentItem(2);
            activity.vaccine3Radio.setChecked(true);
            activity.vaccine1Radio.setCompoundDrawables(null, null, null,
                    null);
            activity.vaccine2Radio.setCompoundDrawables(null, null, null,
                    null);
            activity.vaccine3Radio.setCompoundDrawables(null, null, drawable,
                    null);
            activity.periodId = activity.vaccines.get(2).period;
            activity.periodName = activity.vaccines.get(2).name;
        }
    }

    SelectVaccinePageListener(SelectVaccineActivity activity) {
        this.activity = activity;
    }
}

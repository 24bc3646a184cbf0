/*
 * Supplies the six assistant pages by position, reading the appointment detail from its owning
 * pager fragment. That fragment attaches this adapter only once the detail is non-null. Positions
 * 0 and 2 need no data, 1 takes the whole detail, 3 and 4 the hospital id, and any other index the
 * appointment id.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class AssistantPagerAdapter extends FragmentPagerAdapter {

    final AssistantPagerFragment owner;

    AssistantPagerAdapter(AssistantPagerFragment owner, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = owner;
    }

    @Override
    public Fragment getItem(int Position) {
        return Position == 0 ? new AssistantStepFragment()
                : Position == 1 ? AppointTimeFragment.newInstance(owner.detail)
                : Position == 2 ? new VaccineFragment()
                : Position == 3 ? HospitalMapFragment.newInstance(owner.detail.hospital_Id)
                : Position == 4 ? HospitalNearbyFragment.newInstance(owner.detail.hospital_Id)
                : SurveyFragment.newInstance(owner.detail.id);
    }

    @Override
    public int getCount() {
        return 6; // 固定6个
    }

}

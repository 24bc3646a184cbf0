/*
 * Loads the vaccine list for SelectVaccineActivity. A non-empty list goes to showPeriods, and
 * anything else switches to the empty view. A retry reloads through loadVaccines(0), passing the
 * same 0 that AppointDetailCallback's retry passes to loadStatus.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import com.dramerix.vaccine.patient.entity.SelectVaccine;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

import java.util.List;

class SelectVaccineListCallback extends ViewStateCallback<SelectVaccine> {

    final SelectVaccineActivity activity;

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onList(List<SelectVaccine> list) {
        super.onList(list);
        // A null or empty list is not shown; the empty view shows instead.
        if (list != null && list.size() > 0) {
            activity.showPeriods(list);
        } else {
            setEmptyVisible(true);
        }
    }

    /**
     * 页面重试
     */
    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadVaccines(0);
    }

    SelectVaccineListCallback(SelectVaccineActivity activity, BaseActivity baseActivity, int i) {
        super(baseActivity, i);
        this.activity = activity;
    }
}

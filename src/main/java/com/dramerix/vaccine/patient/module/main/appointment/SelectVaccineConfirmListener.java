/*
 * Returns the vaccine choice from SelectVaccineActivity to its caller as a RESULT_OK intent, then
 * finishes the screen.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectVaccineConfirmListener implements View.OnClickListener {

    final SelectVaccineActivity activity;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("period_id", activity.periodId);
        // default_period_id is added only when it is non-zero, so for 0 the extra is absent from
        // the result.
        if (activity.defaultPeriodId != 0)
            intent.putExtra("default_period_id", activity.defaultPeriodId);
        intent.putExtra("period_name", activity.periodName);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    SelectVaccineConfirmListener(SelectVaccineActivity activity) {
        this.activity = activity;
    }
}

/*
 * Click handler for a vaccine row of type "0" built by VaccineBookAdapter; a tap opens the
 * vaccine's url with the adapter's context and reports the "YcHomeBookAnyBacterin" page statistic,
 * the same steps CostVaccineClickListener takes.
 */
package com.dramerix.vaccine.patient.module.main;

import android.view.View;

import com.dramerix.vaccine.patient.entity.VaccineBook;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;

class FreeVaccineClickListener implements View.OnClickListener {
    final VaccineBookAdapter adapter;

    final VaccineBook.Vaccine vaccine;

    FreeVaccineClickListener(VaccineBookAdapter adapter, VaccineBook.Vaccine vaccine) {
        this.adapter = adapter;
        this.vaccine = vaccine;
    }

    @Override
    public void onClick(View v) {
        // The vaccine's url is read at click time, not when the listener is made.
        NavigationUtils.openUrl(adapter.context, vaccine.url);
        StatisticsHelper.reportPage(adapter.context, "YcHomeBookAnyBacterin");
    }
}

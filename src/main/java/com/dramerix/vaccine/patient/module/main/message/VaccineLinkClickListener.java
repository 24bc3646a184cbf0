/*
 * Opens a free vaccine's url through NavigationUtils when its row in a notice card is tapped,
 * using the owning NoticeAdapter's context. NoticeAdapter creates one for each type-0 vaccine row.
 */
package com.dramerix.vaccine.patient.module.main.message;

import android.view.View;

import com.dramerix.vaccine.patient.entity.Notice;
import com.belvalin.hs.healthcloud.common.support.NavigationUtils;

class VaccineLinkClickListener implements View.OnClickListener {
    final NoticeAdapter adapter;
    final Notice.VaccinesEntity vaccine;

    VaccineLinkClickListener(NoticeAdapter adapter, Notice.VaccinesEntity vaccine) {
        this.adapter = adapter;
        this.vaccine = vaccine;
    }

    @Override
    public void onClick(View v) {
        NavigationUtils.openUrl(adapter.context, vaccine.url);
    }
}

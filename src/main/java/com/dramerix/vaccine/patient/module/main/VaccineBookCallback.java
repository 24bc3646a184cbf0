/*
 * Handles the vaccine book response for VaccineBookActivity through ViewStateCallback: an empty
 * vaccineMap shows the empty state; otherwise the activity's adapter is created or refreshed and
 * the period list is bound. A retry reloads the book.
 */
package com.dramerix.vaccine.patient.module.main;

import com.dramerix.vaccine.patient.entity.VaccineBook;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class VaccineBookCallback extends ViewStateCallback<VaccineBook> {

    final VaccineBookActivity activity;

    VaccineBookCallback(VaccineBookActivity activity, BaseActivity context, int state) {
        super(context, state);
        this.activity = activity;
    }

    @Override
    public void onSuccess(VaccineBook vaccineBook) {
        super.onSuccess(vaccineBook);
        if (vaccineBook.vaccineMap.isEmpty()) {
            setEmptyVisible(true);
        } else {
            // periodGroups is set to the same list the adapter shows.
            activity.periodGroups = vaccineBook.vaccineMap;
            // The adapter is built and attached only once; later loads reuse it through setBooks,
            // so the RecyclerView keeps the same adapter.
            if (activity.vaccineAdapter == null) {
                activity.vaccineAdapter = new VaccineBookAdapter(activity, vaccineBook.vaccineMap);
                activity.recyclerView.setAdapter(activity.vaccineAdapter);
            } else {
                activity.vaccineAdapter.setBooks(vaccineBook.vaccineMap);
            }
            activity.bindPeriods(vaccineBook.vaccineMap);
        }

    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onRetry() {
        super.onRetry();
        activity.loadVaccineBook(0);
    }
}

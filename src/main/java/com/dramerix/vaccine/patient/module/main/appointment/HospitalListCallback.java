/*
 * Applies each hospital list response to HospitalListActivity. onSuccess merges the page into
 * hospitalList according to requestType, then points hospitals and the adapter at the merged list;
 * the adapter is created on the first non-empty result and updated with setItems afterwards.
 * onFinish stops the footer or header spinner and sets load-more from hospitalList.more. onRetry
 * reloads the first page.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.HospitalList;
import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;

class HospitalListCallback extends ViewStateCallback<HospitalList> {

  final HospitalListActivity activity;
  final int requestType;

  HospitalListCallback(HospitalListActivity activity, BaseActivity activity1, int mode, int requestType) {
    super(activity1, mode);
    this.activity = activity;
    this.requestType = requestType;
  }

  @Override
  public void onSuccess(HospitalList data) {
    super.onSuccess(data);
    activity.hospitalList.refresh(requestType, data);
    activity.hospitals = activity.hospitalList.getList();
    // An empty merged list shows the empty state and leaves the adapter as it was.
    if (activity.hospitalList.isListEmpty()) {
      showEmptyWithIcon(true, "暂无接种点", R.mipmap.ic_no_fav);
    } else {
      if (activity.adapter == null) {
        activity.adapter = new VaccineSiteAdapter(activity, activity.hospitalList.getList());
        activity.listView.setAdapter(activity.adapter);
      } else {
        activity.adapter.setItems(activity.hospitalList.getList());
      }
    }
  }

  @Override
  public void onFinish() {
    super.onFinish();
    // 2 is a load-more request
    if (requestType == 2) {
      activity.refreshView.onFooterRefreshComplete();
    } else {
      activity.refreshView.onHeaderRefreshComplete();
    }
    // Load-more follows hospitalList.more, so it turns off once the list reports no further pages.
    activity.refreshView.setLoadMoreEnable(activity.hospitalList.more);
  }

  @Override
  public void onRetry() {
    super.onRetry();
    // Retry restarts from the first page (0), whichever request type failed.
    activity.loadHospitals(0);
  }
}

/*
 * Handles a tap on a row of HospitalListActivity. It saves the chosen hospital in preferences
 * under a key tied to the current user's uid and reports the choice. Then, when the list was
 * opened from home, it starts AppointActivity with the period id and name; when opened from the
 * appointment screen, it returns RESULT_OK. The list is finished in both cases. The listener reads
 * the activity's package-visible fields directly, so hospitals must already be loaded.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.Hospital;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

import java.util.HashMap;
import java.util.Map;

class HospitalItemClickListener implements BaseRecyclerView.OnItemClickListener {
  final HospitalListActivity activity;

  HospitalItemClickListener(HospitalListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(RecyclerView parent, View itemView, int position, long id) {
    // position indexes activity.hospitals, which HospitalListCallback sets to the same list it
    // gives the adapter.
    Hospital hospital = activity.hospitals.get(position);
    // The key is "key_hospital_info" plus the uid; for example, uid 42 gives key_hospital_info42,
    // so each user keeps their own choice.
    PrefsUtil.put(activity, "key_hospital_info" + AccountManager.getInstance().getCurrentUser().uid, hospital);
    Map<String, String> map = new HashMap<>();
    map.put("click", hospital.hospital_id);
    StatisticsHelper.reportEvent(activity, "YcCommunityChoose", map);
    if ("from_home".equals(activity.fromType)) {
      Intent intent = new Intent(activity, AppointActivity.class);
      intent.putExtra("period_id", activity.periodId);
      intent.putExtra("period_name", activity.periodName);
      activity.startActivity(intent);
    } else if ("from_appoint".equals(activity.fromType)) {
      // No data Intent is attached; the hospital itself was only saved to preferences above.
      activity.setResult(Activity.RESULT_OK);
    }

    // Finishes for any fromType, including an unknown one, in which case nothing is started and no
    // result is set.
    activity.finish();
  }
}

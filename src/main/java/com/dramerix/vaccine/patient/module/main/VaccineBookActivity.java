/*
 * Shows the vaccination book in a recycler view. It can scroll to a period whose name arrives in
 * the "period_name" extra. initView reads that name and initData starts loading the book.
 * bindPeriods maps each period name to its group index so the list can jump to the requested
 * group.
 */
package com.dramerix.vaccine.patient.module.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.VaccineApi;
import com.dramerix.vaccine.patient.entity.VaccineBook;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VaccineBookActivity extends BaseActivity {

    List<Map<String, List<VaccineBook.Vaccine>>> periodGroups;
    BaseRecyclerView recyclerView;
    VaccineBookAdapter vaccineAdapter;
    private Map<String, Integer> periodIndex = new HashMap<String, Integer>();

    private String periodName;

    /**
     * Each group map adds only the first key its key set returns, mapped to the group's index, and
     * empty maps add nothing. Example: groups [{A:...}, {B:...}] give {A:0, B:1}, and periodName B
     * scrolls to position 1. A key repeated in a later group overwrites the earlier index. The map
     * is never cleared, so entries from an earlier call stay.
     */
    void bindPeriods(List<Map<String, List<VaccineBook.Vaccine>>> periodGroups) {
        for (int i = 0; i < periodGroups.size(); i++) {
            Set<String> keys = periodGroups.get(i).keySet();
            for (String key : keys) {
                periodIndex.put(key.toString(), i);
                break;
            }
        }
        if (!TextUtils.isEmpty(periodName) && periodIndex.containsKey(periodName)) {
            // Only a name that is one of the loaded keys is scrolled to; other names are
            // ignored.
            recyclerView.getLayoutManager().scrollToPosition(periodIndex.get(periodName));
        }
    }

    /**
     * duration is passed through to VaccineBookCallback as it is; initData passes 0.
     */
    void loadVaccineBook(int duration) {
        VaccineApi.getInstance().loadVaccineInfo(new VaccineBookCallback(this, this, duration));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadVaccineBook(0);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vaccine_book);
        titleBar.setTitle("接种本");
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);
        periodName = getIntent().getStringExtra("period_name");
    }
}

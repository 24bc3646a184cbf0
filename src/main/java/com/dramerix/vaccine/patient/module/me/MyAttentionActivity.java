/*
 * Hosts a RelationListFragment of type "type_attention" for the id passed in the "otherid" extra;
 * start builds that intent from any context.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;

// 关注列表
public class MyAttentionActivity extends BaseActivity {

    /**
     * The id goes into the "otherid" extra, which initData reads back unchanged.
     */
    public static void start(Context context, String otherid) {
        Intent intent = new Intent(context, MyAttentionActivity.class);
        intent.putExtra("otherid", otherid);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("关注");
        String otherid = getIntent().getStringExtra("otherid");
        // A recreated activity gets the fragment back from its saved state.
        if (savedInstanceState == null) {
            // The fragment is added to fl_container, which exists only after initView has set the
            // layout.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_container, RelationListFragment.newInstance("type_attention", otherid))
                    .commit();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_attention);
    }
}

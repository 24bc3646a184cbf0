/*
 * Shows one user's fans by hosting a RelationListFragment in R.id.fl_container. start puts the
 * user id under the "otherid" extra, and initData reads it back and passes it on with the
 * "type_fans" type.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;

public class MyFansActivity extends BaseActivity {

    /**
     * uid is passed through unchanged, so a null uid reaches the fragment as a null id; the key
     * must match the one read in initData.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, MyFansActivity.class);
        intent.putExtra("otherid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_attention);
    }

    @Override
    protected void initData(Bundle savedState) {
        titleBar.setTitle("粉丝");
        //标记获取的是粉丝的列表
        String otherId = getIntent().getStringExtra("otherid");
        // The fragment is built on every call, but it is only added when there is no saved state.
        RelationListFragment relationListFragment = RelationListFragment.newInstance("type_fans", otherId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A recreated activity gets the fragment back from its saved state.
        if (savedState == null) {
            fragmentManager.beginTransaction().add(R.id.fl_container, relationListFragment).commit();
        }
    }
}

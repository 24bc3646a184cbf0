/*
 * Shows the user's babies in a swipe-menu list with an add button. initView wires the list, its
 * layout manager, the add button and the swipe menu, and initData then fills the list. Each fill
 * clears the shared babyList and builds a new adapter around it. A RESULT_OK for request code 1001
 * triggers another fill. The swipe menu creator, swipe item listener and row click listener are
 * each built once per activity, with the activity passed in.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCreator;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyBabyListActivity extends BaseActivity {


    private Button addBabyButton;
    SwipeMenuRecyclerView recyclerView;
    BabyInfoAdapter adapter;
    private SwipeMenuCreator swipeMenuCreator = new BabySwipeMenuCreator(this);
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener = new BabySwipeItemClickListener(this);
    private BabyInfoAdapter.OnBabyItemClickListener adapterItemClickListener = new BabyPickListener(this);
    /**
     * Passed to each new adapter; loadBabyList clears and refills this same list object rather
     * than creating a new one.
     */
    List<BabyInfo> babyList = new ArrayList<>();

    /**
     * Replaces the contents of babyList with three placeholder entries on every call; a new
     * adapter is also built each time.
     */
    private void loadBabyList() {
        babyList.clear();
        for (int i = 0; i < 3; i++) {
            BabyInfo babyInfo = new BabyInfo();
            babyInfo.babyName = "babyName+" + String.valueOf(i);
            babyInfo.birthday = "babybirthday" + String.valueOf(i);
            babyInfo.photo = "http://g.hiphotos.baidu.com/image/pic/item/ca1349540923dd54e8807039d309b3de9d8248f4.jpg";
            babyList.add(babyInfo);
        }
        adapter = new BabyInfoAdapter(this, babyList);
        // Needs recyclerView from initView, so this must not run before initView has set it.
        recyclerView.setAdapter(adapter);
        // Each new adapter gets the listener again, because the previous adapter is dropped along
        // with its listener.
        adapter.setOnItemClickListener(adapterItemClickListener);
    }

    private void initSwipeMenu() {
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
    }

    @Override
    protected void initData(Bundle savedState) {
        loadBabyList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1001 reloads; cancelled results and other request
        // codes leave the list unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK)
            loadBabyList();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_baby_list);
        titleBar.setTitle("我的宝宝");
        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addBabyButton = (Button) findViewById(R.id.btn_add_baby);
        addBabyButton.setOnClickListener(new AddBabyClickListener(this));
        // loadBabyList never touches this setup, so the swipe menu stays attached across reloads
        // that only swap the adapter.
        initSwipeMenu();
    }

}

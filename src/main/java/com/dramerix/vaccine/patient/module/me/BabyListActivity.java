/*
 * Shows the user's babies in a list whose rows can be swiped to reveal a delete button, and keeps
 * the swipe ability and the add button in line with how many babies there are. initView builds the
 * views and attaches the swipe menu. initData then creates the adapter on the recycler view and
 * asks BabyService for the list. The babies field is shared by every path and replaced on each
 * load. Deleting goes through a confirm dialog and the service. Add and change events re-read the
 * list cached in BabyService's user info.
 */
package com.dramerix.vaccine.patient.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.BabyDelEvent;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.dramerix.vaccine.patient.entity.event.BabyAddEvent;
import com.dramerix.vaccine.patient.entity.event.BabyChangeEvent;
import com.dramerix.vaccine.patient.service.BabyService;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenu;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCloseable;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCreator;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuItem;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class BabyListActivity extends BaseActivity {
    private SwipeMenuRecyclerView recyclerView;
    private LinearLayout containerLayout;
    private LinearLayout topLayout;
    private Button addBabyButton;
    private BabyInfoAdapter adapter;
    /**
     * Starts empty so the adapter has a list before loading ends. Each load replaces this
     * reference rather than filling it, which is why every path calls adapter.setData afterwards.
     */
    private List<BabyInfo> babies = new ArrayList<>();

    /**
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Each row gets one item in its right-hand menu, so a left swipe shows a delete button
            // 65 dp wide.
            SwipeMenuItem deleteItem = new SwipeMenuItem(BabyListActivity.this)
                    .setBackgroundDrawable(R.drawable.bg_swpie_delete) // 背景。
                    .setImage(R.mipmap.ic_sliding_delete)  // 图标。
                    .setWidth(DensityUtil.dp2px(65)) // 宽度。
                    .setHeight(-1); // 高度。
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
        }
    };

    /**
     * 菜单点击监听。
     */
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuCloseable menuBridge, final int position, int flag, int direction) {
            // position is captured now but read only when the dialog is confirmed, so
            // babies.get(position) indexes whatever list is current at that moment.
            DensityUtil.showConfirmDialog(BabyListActivity.this,
                    "提示",
                    "删除宝宝后，将不再收到宝宝的接种提醒，确定要删除吗？",
                    "确定",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteBaby(babies.get(position));
                        }
                    });
        }

    };

    /**
     * A tap opens the detail screen for that baby, passing its id under the "baby_id" extra. A
     * null entry is ignored.
     */
    private BabyInfoAdapter.OnBabyItemClickListener itemClickListener = new BabyInfoAdapter.OnBabyItemClickListener() {
        @Override
        public void onItemClick(int position) {
            BabyInfo babyInfo = babies.get(position);
            if (babyInfo != null) {
                Intent intent = new Intent(BabyListActivity.this, BabyInfoActivity.class);
                intent.putExtra("baby_id", babyInfo.id);
                startActivity(intent);
            }
        }
    };

    private void deleteBaby(BabyInfo babyInfo) {
        // A loading overlay covers the screen from onStart until onFinish. onList receives the
        // list that remains after the delete.
        BabyService.getInstance().deleteBaby(babyInfo.id, new ToastResponseCallback<BabyInfo>() {
            @Override
            public void onStart() {
                super.onStart();
                DensityUtil.showLoading(BabyListActivity.this);
            }

            @Override
            public void onList(List<BabyInfo> list) {
                super.onList(list);
                babies = list;
                adapter.setData(babies);
                recyclerView.closeMenu();
                // When a single baby is left, swiping is switched off, so the last baby cannot be
                // removed from this screen.
                if (babies.size() == 1) {
                    recyclerView.setSwipeEnable(false);
                }
                // Re-reads the list from the service's cached user info and applies the count
                // rules, so the screen ends up showing the cached list. BabyDelEvent then tells
                // other subscribers that a baby was removed.
                refreshBabies();
                EventBus.getDefault().post(new BabyDelEvent());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DensityUtil.hideLoading(BabyListActivity.this);
            }
        });
    }

    private void loadBabies() {
        BabyService.getInstance().getBabyList(new ViewStateCallback<BabyInfo>(containerLayout) {
            @Override
            public void onList(List<BabyInfo> list) {
                super.onList(list);
                babies = list;
                // A null list leaves the adapter showing its previous data.
                if (babies != null) {
                    adapter.setData(babies);
                    // Count rules: 1 baby turns swiping off and shows the add button. 0 or 2 turn
                    // swiping on and show the button. Exactly 3 keeps swiping on but hides the
                    // button, so no more than three can be added from here. Above 3, no branch
                    // matches and the previous state stays.
                    if (babies.size() == 1) {
                        recyclerView.setSwipeEnable(false);
                        addBabyButton.setVisibility(View.VISIBLE);
                    } else if (babies.size() < 3) {
                        recyclerView.setSwipeEnable(true);
                        addBabyButton.setVisibility(View.VISIBLE);
                    } else if (babies.size() == 3) {
                        recyclerView.setSwipeEnable(true);
                        addBabyButton.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initSwipeMenu() {
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
    }

    private void refreshBabies() {
        // Reads the service's cached user info instead of calling the server, then applies the
        // same count rules as loadBabies.
        babies = BabyService.getInstance().getUserInfo().getBabyInfoList();
        adapter.setData(babies);
        if (babies.size() == 1) {
            recyclerView.setSwipeEnable(false);
            addBabyButton.setVisibility(View.VISIBLE);
        } else if (babies.size() < 3) {
            recyclerView.setSwipeEnable(true);
            addBabyButton.setVisibility(View.VISIBLE);
        } else if (babies.size() == 3) {
            recyclerView.setSwipeEnable(true);
            addBabyButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        // The recycler view and container must exist before initData, because it attaches the
        // adapter and passes containerLayout to the load callback.
        setContentView(R.layout.activity_baby_list);
        titleBar.setTitle("我的宝宝");

        topLayout = (LinearLayout)findViewById(R.id.ll_top);
        containerLayout = (LinearLayout)findViewById(R.id.ll_container);

        recyclerView = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        addBabyButton = (Button) findViewById(R.id.btn_add_baby);
        addBabyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BabyListActivity.this, BabyAddActivity.class));
            }
        });

        initSwipeMenu();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new BabyInfoAdapter(this, babies);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);

        loadBabies();
    }

    /**
     * An added or edited baby is picked up from the service cache without a new server request.
     */
    public void onEvent(BabyAddEvent event) {
        refreshBabies();
    }

    public void onEvent(BabyChangeEvent event) {
        refreshBabies();
    }
}

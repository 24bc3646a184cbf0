/*
 * Shows the user's letter conversations in a swipe-menu recycler list with pull-to-refresh and
 * load-more. initView finds the views and wires the refresh and swipe listeners. initData adds the
 * title-bar read-all action, creates the adapter and the response holder, and starts the first
 * load; it uses letterList, so it has to run after initView. loadLetters passes each page to
 * letterResponse and replaces conversations with the list it returns. The adapter, swipe delete
 * and item clicks all read that shared list, and changes are announced with MessageChangeEvent.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.LetterConversation;
import com.dramerix.vaccine.patient.entity.PersonalLetterListResponse;
import com.dramerix.vaccine.patient.entity.event.MessageChangeEvent;
import com.dramerix.vaccine.patient.service.LetterService;
import com.belvalin.hs.healthcloud.common.async.ViewStateCallback;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.TitleBar;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenu;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCloseable;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCreator;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuItem;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 个人私信
 */

public class PersonalLetterListActivity extends BaseActivity {

    private PullToRefreshView refreshView;
    private SwipeMenuRecyclerView letterList;
    /**
     * Replaced wholesale by loadLetters with letterResponse.getList(); the position-based lookups
     * in the click listeners index into whichever list is current.
     */
    private List<LetterConversation> conversations = new ArrayList<>();
    private LetterListAdapter letterAdapter;
    /**
     * Holds the view returned for the title-bar read-all action, not a placeholder. It is made
     * INVISIBLE when there are no conversations and VISIBLE otherwise.
     */
    private View emptyView;
    /**
     * Keeps paging state across loads: more_params is sent for the next page and more decides
     * whether load-more stays enabled. It is created in initData before the first load.
     */
    private PersonalLetterListResponse letterResponse;


    /**
     * Gives every row a single right-side delete item 65dp wide.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            SwipeMenuItem deleteItem2 = new SwipeMenuItem(PersonalLetterListActivity.this)
                    .setBackgroundDrawable(R.drawable.bg_swpie_delete)
                    .setImage(R.mipmap.ic_sliding_delete)
                    .setWidth(DensityUtil.dp2px(65))
                    .setHeight(-1);
            rightMenu.addMenuItem(deleteItem2);
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuCloseable bridge, final int adapterPosition, int menuPosition, int direction) {
            // Deletion waits for dialog confirmation. adapterPosition is captured final so that
            // the confirm click deletes the row that was swiped.
            DensityUtil.showConfirmDialog(PersonalLetterListActivity.this, "提示", "确定要删除与该用户的聊天记录？",
                    "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteConversation(conversations.get(adapterPosition));
                        }
                    });
        }
    };

    /**
     * Deletes on the server by conversation id, then removes the same object from the local list
     * instead of reloading. LetterConversation declares no equals, so the removal matches by
     * identity.
     */
    private void deleteConversation(final LetterConversation conversation) {
        LetterService.getInstance().deleteLetterConversation(conversation.id, new ToastResponseCallback() {
            @Override
            public void onStart() {
                super.onStart();
                DensityUtil.showLoading(PersonalLetterListActivity.this);
            }

            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                conversations.remove(conversation);
                // Closes the swipe menu that was opened for the deleted row.
                letterList.closeMenu();
                // When the last row is gone, the read-all action is hidden and the shared empty
                // view is shown with an empty message and a click handler that does nothing.
                // Otherwise the adapter gets the shortened list.
                if (conversations.size() == 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                    DensityUtil.showEmptyView((ViewGroup) getContentView(), "", 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                    letterAdapter.setData(conversations);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                DensityUtil.hideLoading(PersonalLetterListActivity.this);
            }
        });
    }

    private LetterListAdapter.LetterItemClickListener itemClickListener = new LetterListAdapter.LetterItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Clears the unread count locally before opening the chat so the row shows as read at
            // once. Request code 1000 is matched in onActivityResult to reload afterwards.
            LetterConversation conversation = conversations.get(position);
            conversation.noRead =0;
            letterAdapter.setData(conversations);
            if (conversation != null) {
                Intent intent = new Intent(PersonalLetterListActivity.this, LetterActivity.class);
                // LetterActivity receives the conversation's letterUid and nickname as the "uid"
                // and "nick" extras.
                intent.putExtra("uid", conversation.letterUid);
                intent.putExtra("nick", conversation.nickname);
                startActivityForResult(intent, 1000);
            }
        }
    };

    // refresh: 0 initial load, 1 pull down, 2 load more
    private void loadLetters(final int refresh) {
        // params stays null for the initial load (0) and pull-down (1). Only load-more (2) sends
        // the more_params kept from the previous response, so the first load must finish before
        // load-more is used.
        HashMap params = null;
        if (refresh == 2) {
            params = letterResponse.more_params;
        }
        LetterService.getInstance().getLetterConversations(params, new ViewStateCallback<PersonalLetterListResponse>(this, refresh) {
            @Override
            public void onSuccess(PersonalLetterListResponse listResponse) {
                super.onSuccess(listResponse);
                // Hands the mode and the new page to letterResponse, then takes the list it
                // returns as the new shared conversations.
                letterResponse.refresh(refresh, listResponse);
                conversations = letterResponse.getList();
                // An empty result still clears the adapter and turns on the base empty state, and
                // the read-all action is hidden. A non-empty result shows the action again.
                if (conversations.size() == 0) {
                    emptyView.setVisibility(View.INVISIBLE);
                    letterAdapter.setData(conversations);
                    setEmptyVisible(true);
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                    letterAdapter.setData(conversations);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends whichever indicator started this load: the footer for mode 2, the header
                // for modes 0 and 1. Load-more is then enabled only while letterResponse.more is
                // true.
                if (refresh == 2) {
                    refreshView.onFooterRefreshComplete();
                } else {
                    refreshView.onHeaderRefreshComplete();
                }
                refreshView.setLoadMoreEnable(letterResponse.more);
            }

            // A retry restarts as an initial load (0), whichever mode failed.
            @Override
            public void onRetry() {
                super.onRetry();
                loadLetters(0);
            }
        });
    }


    private void initSwipeMenu() {
        letterList.setSwipeMenuCreator(swipeMenuCreator);
        letterList.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar.setTitle("私信列表");
        // addAction returns the action's view, kept in emptyView so loads can hide it when the
        // list is empty.
        emptyView = titleBar.addAction(new TitleBar.TextAction("全部已读") {
            @Override
            public void performAction(View view) {
                // After the server marks everything read, noRead is zeroed on each loaded row, the
                // adapter is refreshed and MessageChangeEvent is posted. shouldToast returns false
                // for this callback.
                LetterService.getInstance().readAllLetters(new ToastResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        super.onSuccess(object);
                        for (LetterConversation conversation : conversations) {
                            conversation.noRead = 0;
                        }
                        letterAdapter.setData(conversations);
                        de.greenrobot.event.EventBus.getDefault().post(new MessageChangeEvent());
                    }

                    @Override
                    public boolean shouldToast() {
                        return false;
                    }
                });
            }
        });
        // The adapter starts with the empty initial list; loadLetters later hands it each new list
        // through setData.
        letterAdapter = new LetterListAdapter(this, conversations);
        letterList.setAdapter(letterAdapter);
        letterAdapter.setOnItemClickListener(itemClickListener);
        // Must exist before loadLetters(0), because its success handler calls
        // letterResponse.refresh and onFinish reads letterResponse.more.
        letterResponse = new PersonalLetterListResponse();
        loadLetters(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used to open LetterActivity. A RESULT_OK return triggers a
        // mode-1 reload to pick up changes made in the chat.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            loadLetters(1);
        }
    }

    @Override
    protected void onDestroy() {
        // Posted on leaving so subscribers learn the letter state may have changed while this
        // screen was open.
        de.greenrobot.event.EventBus.getDefault().post(new MessageChangeEvent());
        super.onDestroy();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_letter_list);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_to_refresh);
        letterList = (SwipeMenuRecyclerView) findViewById(R.id.recycler_view);
        letterList.setLayoutManager(new LinearLayoutManager(this));
        // initSwipeMenu uses letterList, so it runs only after the view lookup above.
        initSwipeMenu();
        // Pull-down reloads in mode 1 and the footer fetches the next page in mode 2; both go
        // through loadLetters.
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                loadLetters(1);
            }
        });
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                loadLetters(2);
            }
        });
    }
}

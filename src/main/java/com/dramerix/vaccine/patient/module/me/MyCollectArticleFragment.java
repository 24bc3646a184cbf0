/*
 * Collected-articles list with pull-to-refresh and swipe-to-delete. loadArticles sends an action
 * code (0 initial, 1 header refresh, 2 load more) to ArticleListCallback, which merges results
 * into articleList and builds or updates the adapter. Deletion runs from the swipe menu through a
 * confirmation dialog to removeArticle; its callback posts an ArticleFavorChangeEvent, and onEvent
 * edits the list, so favor changes from any screen show up here.
 */
package com.dramerix.vaccine.patient.module.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.ArticleApi;
import com.dramerix.vaccine.patient.entity.ArticleItem;
import com.dramerix.vaccine.patient.entity.ArticleList;
import com.dramerix.vaccine.patient.entity.event.ArticleFavorChangeEvent;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.ListItemDecoration;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.OnSwipeMenuItemClickListener;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuCreator;
import com.belvalin.hs.healthcloud.common.view.swipemenurecyclerview.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 我的收藏-文章收藏
 */
public class MyCollectArticleFragment extends BaseFragment implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    PullToRefreshView refreshView;
    SwipeMenuRecyclerView recyclerView;

    /**
     * Holds the loaded pages and the next-page parameters. It is created in initData before the
     * first load, and its list is what the adapter is given.
     */
    ArticleList articleList;
    ArticleAdapter adapter;
    /**
     * Set when an article is opened and read by onEvent to reinsert it after a re-favor.
     */
    int clickedPosition;
    ArticleItem clickedItem;

    /**
     * These listeners are built with the fragment itself, before any view exists; they read the
     * fragment's fields only when invoked.
     */
    private SwipeMenuCreator swipeMenuCreator = new ArticleSwipeMenuCreator(this);
    ArticleAdapter.ArticleItemClickListener itemClickListener = new CollectedArticleClickListener(this);
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener = new ArticleDeleteListener(this);

    /**
     * Only action 2 sends the saved more_params; 0 and 1 send null. The same code goes to the
     * callback as both view mode and page, which decides which refresh indicator closes.
     */
    void loadArticles(int action) {
        HashMap<String, String> params = null;
        if(action == 2){
            params = articleList.more_params;
        }
        ArticleApi api = new ArticleApi();
        api.getCollectedArticles(params,new ArticleListCallback(this, this, action, action));
    }

    void removeArticle(ArticleItem todo) {
        ArticleApi api = new ArticleApi();
        // The list stays as it is here; the row is removed only when the success callback's event
        // reaches onEvent.
        api.toggleCollect(todo.id, true, new ArticleUnfavorCallback(this, todo));
    }

    private void setupSwipeMenu() {
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Registered when the view is created so that onEvent can update the list; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_my_collect_article, null);
    }

    @Override
    protected void initViews() {
        refreshView = findView(R.id.pull_view);
        recyclerView = findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new ListItemDecoration());
        // Load-more starts enabled; after each request ArticleListCallback sets it from
        // articleList.more.
        refreshView.setLoadMoreEnable(true);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        setupSwipeMenu();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        articleList = new ArticleList();
        loadArticles(0);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadArticles(2);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadArticles(1);
    }

    /**
     * Handles favor changes posted from anywhere, including this fragment's own unfavor callback.
     * isFavor false removes the first article with a matching id, and true reinserts clickedItem
     * only when the event names it. For example, an article opened at position 4, with the list
     * now down to 2 items, goes back in at index 2, the end.
     */
    public void onEvent(ArticleFavorChangeEvent event) {
        if (!event.isFavor) {
            // 删除文章
            List<ArticleItem> articles = articleList.getList();
            for (int i = 0; i < articles.size(); i++) {
                ArticleItem article = articles.get(i);
                if (article.id.equals(event.id)) {
                    articleList.getList().remove(i);
                    adapter.notifyDataSetChanged();
                    // When the last article goes, the empty view appears, and its retry reloads
                    // with action 0.
                    if (articleList.getList().size() == 0) {
                        DensityUtil.showEmptyView((ViewGroup) rootView, "暂无收藏内容",
                                R.mipmap.ic_no_fav, new EmptyListRetryListener(this));
                    }
                    // Ids are treated as unique, so the scan stops at the first match.
                    break;
                }
            }
        } else {
            // 添加文章
            if (clickedPosition >= 0 && clickedItem != null && clickedItem.id.equals(event.id)) {
                // The old index is capped at the current size, since the list may have shrunk.
                articleList.getList().add(Math.min(clickedPosition, articleList.getList().size()), clickedItem);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

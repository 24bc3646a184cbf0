/*
 * Shows the article list of one second-level tab, with pull-down refresh and pull-up load-more.
 * newInstance stores the layout id and the serializable tab in the arguments, and onCreate reads
 * them back. initViews wires the refresh and click listeners, and initData creates the shared
 * ArticleList and starts the first load. The listeners and ArticleListCallback reach back into the
 * package-private fields, and all loads go through loadPage.
 */
package com.dramerix.vaccine.patient.module.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.ArticleApi;
import com.dramerix.vaccine.patient.entity.ArticleList;
import com.dramerix.vaccine.patient.entity.ArticleTabResponse;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.HashMap;

public class ArticleListFragment extends BaseFragment {

    PullToRefreshView refreshView;
    BaseRecyclerView recyclerView;

    /**
     * Stays null until ArticleListCallback receives the first non-empty page.
     */
    ArticleAdapter adapter;
    /**
     * Shared with ArticleListCallback, which merges each page into it, and with the item click
     * listener, which reads it.
     */
    ArticleList articleList;

    private String tabId;
    private int layout;
    private ArticleTabResponse.ArticleTab tab;

    public static ArticleListFragment newInstance(int layout, ArticleTabResponse.ArticleTab tab) {
        ArticleListFragment fragment = new ArticleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layout", layout);
        bundle.putSerializable("article_tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * layout is the id read from the arguments in onCreate, which runs before the fragment creates
     * its view.
     */
    @Override protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(layout, null, false);
    }

    @Override protected void initViews() {
        refreshView = findView(R.id.pull_view);
        recyclerView = findView(R.id.recycler_view);

        refreshView.setOnHeaderRefreshListener(new ArticleHeaderRefreshListener(this));
        refreshView.setRefreshEnable(true);
        refreshView.setLoadMoreEnable(true);
        refreshView.setOnFooterRefreshListener(new ArticleFooterRefreshListener(this));

        recyclerView.setOnItemClickListener(new ArticleItemClickListener(this));
    }

    @Override protected void initData(Bundle savedInstanceState) {
        // Must exist before any load, because the callback writes into it and mode 2 reads its
        // paging parameters.
        articleList = new ArticleList();
        loadPage(0);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            layout = getArguments().getInt("layout");
            tab = (ArticleTabResponse.ArticleTab) getArguments().getSerializable("article_tab");
            // Every loadPage call sends this id; without arguments it stays null.
            tabId = tab.id;
        }
    }

    /**
     * mode 0 is the first load or a retry, 1 a pull-down and 2 a pull-up. The same value is passed
     * as the callback's tag and page, e.g. loadPage(2) sends articleList's more_params and later
     * ends the footer refresh.
     */
    void loadPage(int mode) {
        HashMap<String, String> more_params = (mode == 2) ? articleList.more_params : null;
        new ArticleApi().queryTabArticles(tabId, more_params,
                new ArticleListCallback(this, refreshView, mode, mode));
    }

}

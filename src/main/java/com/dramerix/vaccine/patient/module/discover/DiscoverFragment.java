/*
 * Builds the discover screen: a RecyclerView whose header holds up to three category tabs and
 * three ad images, followed by recommended articles, with pull-down refresh and pull-up load-more.
 * initData loads the header data through DiscoverCallback, which binds it and then requests the
 * first article page. RecommendListCallback merges each page into articleList and feeds the
 * adapter. A pull-down reloads the header, which in turn reloads the articles, while a pull-up
 * asks only for the next article page.
 */
package com.dramerix.vaccine.patient.module.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.ArticleApi;
import com.dramerix.vaccine.patient.account.DiscoverApi;
import com.dramerix.vaccine.patient.entity.ArticleItem;
import com.dramerix.vaccine.patient.entity.ArticleList;
import com.dramerix.vaccine.patient.entity.Discover;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.pullrefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiscoverFragment extends BaseFragment implements View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {

    /**
     * Category tab views inside the header, filled by bindDiscover from the first three entries of
     * articleTabList.
     */
    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private LinearLayout tab3Layout;

    private ImageView sort1Icon;
    private ImageView sort2Icon;
    private ImageView sort3Icon;

    private TextView sort1Text;
    private TextView sort2Text;
    private TextView sort3Text;
    /**
     * ad1Image, ad2Image and ad3Image show the ads whose position is "u_m", "d_l" and "d_r"
     * respectively.
     */
    private ImageView ad1Image;
    private ImageView ad2Image;
    private ImageView ad3Image;

    private ImageLoader imageLoader;

    /**
     * Read by the item click listener. RecommendListCallback repoints it at articleList's list
     * after each page.
     */
    List<ArticleItem> articles;
    ArticleList articleList;
    /**
     * Created in initData over an empty list, so it is non-null before any article page arrives.
     */
    ArticleAdapter articleAdapter;
    /**
     * Sticky article title bar that DiscoverScrollListener shows and hides as the header scrolls.
     */
    LinearLayout articleTitleBar;
    PullToRefreshView refreshView;
    BaseRecyclerView recyclerView;

    /**
     * mode is the view-state mode handed to DiscoverCallback: 0 on the first load and on retry, 1
     * on pull-down.
     */
    void loadDiscover(int mode) {
        DiscoverApi.getInstance().getDiscover(new DiscoverCallback(this, this, mode));
    }

    /**
     * Tabs past the third are ignored, and with fewer than three the remaining tab views keep
     * their current content and listener. Ads are matched by position code, not by index, so their
     * order does not matter. If two ads share a code, the later one wins.
     */
    void bindDiscover(Discover discover) {
        if (discover.articleTabList != null && discover.articleTabList.size() > 0) {
            for (int i = 0; i < discover.articleTabList.size(); i++) {
                Discover.ArticleTab tab = discover.articleTabList.get(i);
                if (i == 0) {
                    imageLoader.display(sort1Icon, tab.img, R.mipmap.ic_default_round);
                    sort1Text.setText(tab.name);
                    tab1Layout.setOnClickListener(new FirstTabClickListener(this, tab));
                } else if (i == 1) {
                    imageLoader.display(sort2Icon, tab.img, R.mipmap.ic_default_round);
                    sort2Text.setText(tab.name);
                    tab2Layout.setOnClickListener(new SecondTabClickListener(this, tab));
                } else if (i == 2) {
                    imageLoader.display(sort3Icon, tab.img, R.mipmap.ic_default_round);
                    sort3Text.setText(tab.name);
                    tab3Layout.setOnClickListener(new ThirdTabClickListener(this, tab));
                }
            }
        }

        if (discover.appAdvertisements != null && discover.appAdvertisements.size() > 0) {
            for (int i = 0; i < discover.appAdvertisements.size(); i++) {
                Discover.AppAdvertisement advertisement = discover.appAdvertisements.get(i);
                if ("u_m".equals(advertisement.position)) {
                    imageLoader.display(ad1Image, advertisement.imgUrl, R.mipmap.bg_discover_default1);
                    ad1Image.setOnClickListener(new UpperAdClickListener(this, advertisement));
                } else if ("d_l".equals(advertisement.position)) {
                    imageLoader.display(ad2Image, advertisement.imgUrl, R.mipmap.bg_discover_default2);
                    ad2Image.setOnClickListener(new LowerLeftAdClickListener(this, advertisement));
                } else if ("d_r".equals(advertisement.position)) {
                    imageLoader.display(ad3Image, advertisement.imgUrl, R.mipmap.bg_discover_default3);
                    ad3Image.setOnClickListener(new OftenQuestionsAdClickListener(this, advertisement));
                }
            }
        }
    }

    /**
     * Requests recommended articles with the fixed argument "2". Only mode 2 sends the paging
     * parameters articleList kept from the last page; modes 0 and 1 send none.
     */
    final void loadArticleList(int mode) {
        HashMap<String, String> more_params = (mode == 2) ? articleList.more_params : null;
        new ArticleApi().queryArticles("2", more_params, new RecommendListCallback(this, mode));
    }


    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        return inflater.inflate(R.layout.fragment_discover, null);
    }

    @Override
    protected void initViews() {
        refreshView = findView(R.id.pull_view);
        recyclerView = findView(R.id.recycler_view);

        // Both pull directions are handled by this fragment's own onHeaderRefresh and
        // onFooterRefresh.
        refreshView.setLoadMoreEnable(true);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        //跟随滑动的标题
        articleTitleBar = findView(R.id.ll_artile_title);

        // The header is inflated separately and attached through setHeaderView, so its children
        // are looked up on headerView rather than with findView.
        final View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_discover_head, null);
        tab1Layout = (LinearLayout) headerView.findViewById(R.id.ll_discover_tab1);
        tab2Layout = (LinearLayout) headerView.findViewById(R.id.ll_discover_tab2);
        tab3Layout = (LinearLayout) headerView.findViewById(R.id.ll_discover_tab3);

        sort1Icon = (ImageView) headerView.findViewById(R.id.iv_sort1);
        sort1Text = (TextView) headerView.findViewById(R.id.tv_sort1);
        sort2Icon = (ImageView) headerView.findViewById(R.id.iv_sort2);
        sort2Text = (TextView) headerView.findViewById(R.id.tv_sort2);
        sort3Icon = (ImageView) headerView.findViewById(R.id.iv_sort3);
        sort3Text = (TextView) headerView.findViewById(R.id.tv_sort3);

        ad1Image = (ImageView) headerView.findViewById(R.id.iv_ad1);
        ad2Image = (ImageView) headerView.findViewById(R.id.iv_ad2);
        ad3Image = (ImageView) headerView.findViewById(R.id.iv_ad3);
        // The ad images get the press tint of a clickable view.
        DensityUtil.applyClickEffect(ad1Image);
        DensityUtil.applyClickEffect(ad2Image);
        DensityUtil.applyClickEffect(ad3Image);

        // The same headerView goes to the scroll listener, which measures its height to decide
        // when to show articleTitleBar.
        recyclerView.setHeaderView(headerView);
        recyclerView.setOnItemClickListener(new DiscoverItemClickListener(this));
        recyclerView.addOnScrollListener(new DiscoverScrollListener(this, headerView));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must be built before loadDiscover, because that request's callback calls bindDiscover,
        // which uses it.
        imageLoader = new ImageLoader(activity);
        loadDiscover(0);
        articleList = new ArticleList();
        articles = new ArrayList<>();
        // Attaching an adapter here means RecommendListCallback updates this one rather than
        // creating a new one.
        articleAdapter = new ArticleAdapter(activity, articles);
        recyclerView.setAdapter(articleAdapter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // A pull-up loads only the next article page and leaves the header data alone.
        loadArticleList(2);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down reloads the header data with mode 1; on success DiscoverCallback reloads the
        // articles with mode 0.
        loadDiscover(1);
    }
}

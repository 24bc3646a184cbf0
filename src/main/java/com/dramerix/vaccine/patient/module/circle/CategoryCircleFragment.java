/*
 * Shows the circles of one category in a list. onCreate reads categoryId and categoryPos from the
 * arguments set by newInstance, and createView registers for EventBus events that onDestroy
 * unregisters. loadCircleData runs from initData, from reloadData or on a MyCircleChangeEvent. It
 * takes the category at categoryPos from the shared MoreCircleData of BbsApi, shows that
 * category's cached circles at once if there are any, and then requests the list from the server
 * through CircleListCallback, passing it an action code.
 */
package com.dramerix.vaccine.patient.module.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.BbsApi;
import com.dramerix.vaccine.patient.entity.CircleItem;
import com.dramerix.vaccine.patient.entity.MoreCircleData;
import com.dramerix.vaccine.patient.entity.event.MyCircleChangeEvent;
import com.dramerix.vaccine.patient.view.verticalviewpager.CustListView;
import com.belvalin.hs.healthcloud.common.BaseFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * 圈子分类板块
 */
public class CategoryCircleFragment extends BaseFragment {
    private CustListView listView;
    private CircleAdapter adapter;
    private int categoryId;
    public MoreCircleData circleData;

    public static CategoryCircleFragment newInstance(int categoryId, int pos) {
        CategoryCircleFragment fragment = new CategoryCircleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        bundle.putInt("categoryPos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    int categoryPos;

    /**
     * Assigned in loadCircleData, which must run before loadCircles.
     */
    BbsApi circleService;

    List<CircleItem> circles = new ArrayList<>();

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        de.greenrobot.event.EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_category_circle, null);
        return view;
    }

    @Override
    protected void initViews() {
        listView = (CustListView) rootView.findViewById(R.id.custListView);
        listView.setOnItemClickListener(new CircleItemClickListener2(this));
    }

    /**
     * The action is 1 when cached circles are already shown and 0 when there were none.
     */
    void loadCircles(int action) {
        circleService.loadCirclesByCategory(AccountManager.getInstance().getCurrentUser().uid, categoryId, new CircleListCallback(this, this, action));
    }

    /**
     * The list passed in must not be the circles field itself, since clear would empty it before
     * addAll copies it. The adapter is built on the first call and reused after that.
     */
    void showCircles(List<CircleItem> list) {
        circles.clear();
        circles.addAll(list);


        if (adapter == null) {
            adapter = new CircleAdapter(activity, circles);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(circles);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadCircleData();      //加载圈子分类板块列表
    }

    private void loadCircleData() {
        circleService = BbsApi.getInstance();
        circleData = circleService.getCircleData();
        // categoryPos must be a valid index into moreCircleCategories, or get throws.
        List<CircleItem> circles = circleData.moreCircleCategories.get(categoryPos).moreCircles;
        if (circles != null && !circles.isEmpty()) {
            showCircles(circles);
            loadCircles(1);
        } else {
            loadCircles(0);
        }
    }

    public void reloadData() {
        loadCircleData();
    }

    /**
     * Orders circles by rank, highest first: ranks 5 and 3 give -1, so 5 sorts ahead. A null on
     * either side gives 1.
     */
    public class CircleRankComparator implements Comparator {

        public int compareRank(CircleItem a, CircleItem b) {
            if (a == null || b == null) return 1;
            if (a.rank > b.rank) {
                return -1;
            } else if (a.rank == b.rank) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareRank((CircleItem) o1, (CircleItem) o2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("categoryId");
            categoryPos = getArguments().getInt("categoryPos");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Any non-null event reloads both the cached list and the server list.
     */
    public void onEvent(MyCircleChangeEvent event) {
        if (event != null) {
            loadCircleData();
        }
    }
}

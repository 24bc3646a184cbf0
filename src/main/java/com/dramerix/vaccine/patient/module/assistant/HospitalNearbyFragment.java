/*
 * Shows, for one hospital, the nearest place found by each of three keyword searches plus a static
 * map of the results. initData reads the hospital id from the arguments and asks the repository
 * for the hospital. The three PoiSearch objects made in onCreate report through listeners that
 * each store one entry in searchResults and then call showNearby. showNearby waits until the map
 * holds four keys, then loads the map image, and swaps the nearby list for a no-results layout
 * when no counted key has a location. onDestroy destroys and clears the three searches.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.HospitalRepository;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.DensityUtil;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 医院附近
 */
public class HospitalNearbyFragment extends BaseFragment {

    /**
     * Read from the "hospital_id" argument; the listeners pass it to cachePoi along with the POI
     * they found.
     */
    String hospitalId;

    private LinearLayout contentLayout;
    private LinearLayout nearbyLayout;
    private ImageView mapImage;

    TextView nearbyHospitalText;
    TextView nearbyBankText;
    TextView nearbyAtmText;
    /**
     * Loads the static map URL built in showNearby into mapImage; created in initData.
     */
    private ImageLoader mapRenderer;

    HospitalRepository dataRepository;

    /**
     * One search per category, each with its own listener, so each category's result lands under
     * its own key in searchResults; the fields are null after onDestroy.
     */
    PoiSearch hospitalSearch;
    PoiSearch bankSearch;
    PoiSearch atmSearch;

    /**
     * Radius passed to every option built by buildNearbyOption.
     */
    private int searchRadius = 1000;

    /**
     * Asks for the single nearest match for the keyword: results are sorted near to far, the first
     * page (0) is requested and the page size is 1, so at most one POI returns and the listeners
     * read only the first.
     */
    PoiNearbySearchOption buildNearbyOption(LatLng location, String keyword) {
        PoiNearbySearchOption option = new PoiNearbySearchOption().
                keyword(keyword).
                sortType(PoiSortType.distance_from_near_to_far).
                location(location).
                radius(searchRadius).
                pageNum(0).
                pageCapacity(1);

        return option;
    }

    /**
     * Keyed by a fixed string per source; a null value records that a search ended without a
     * location. HashMap.put replaces an existing entry, so a repeated callback for the same source
     * does not raise the size that showNearby checks.
     */
    Map<String, LatLng> searchResults;

    /**
     * Stores the id under "hospital_id", the key initData reads back.
     */
    public static HospitalNearbyFragment newInstance(String id) {

        HospitalNearbyFragment fragment = new HospitalNearbyFragment();
        Bundle args = new Bundle();
        args.putString("hospital_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    final void loadNearby() {
        // Needs dataRepository and contentLayout to be assigned first; the callback gets this
        // fragment and contentLayout.
        dataRepository.getHospital(hospitalId, new HospitalNearbyCallback(this, contentLayout));
    }

    /**
     * 所有位置都返回后才显示地图
     */
    final void showNearby() {

        //四个位置都已返回
        if (searchResults.size() == 4) {

            //加载地图
            mapRenderer.display(mapImage, dataRepository.buildStaticMapUrl(activity, searchResults, 16));

            //检查是否搜索到结果
            boolean exists = false;
            // Null values are skipped as well as the excluded key. For example, the excluded key
            // with a location plus three other keys mapped to null gives exists false, while any
            // other key with a location sets it true and ends the loop.
            for (String key : searchResults.keySet()) {
                //该标记不算附近的结果
                if (!"http://cdn.example/1469607713832".equals(key) && searchResults.get(key) != null) {
                    exists = true;
                    break;
                }
            }

            //搜索不到结果，显示搜索不到父布局
            if (!exists) {
                View view = LayoutInflater.from(activity).inflate(R.layout.layout_no_nearby, null);
                DensityUtil.replaceContent(nearbyLayout, view, null);
            }
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hospital_nearby, null);
    }

    @Override
    protected void initViews() {
        mapImage = (ImageView) findView(R.id.iv_hospital_map);
        nearbyHospitalText = (TextView) findView(R.id.tv_nearby1);
        nearbyBankText = (TextView) findView(R.id.tv_nearby2);
        nearbyAtmText = (TextView) findView(R.id.tv_nearby3);
        contentLayout = (LinearLayout) findView(R.id.ll_content);
        nearbyLayout = (LinearLayout) findView(R.id.ll_nearby);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // searchResults and dataRepository are set before loadNearby runs, because the listeners
        // write to the map and showNearby reads both.
        mapRenderer = new ImageLoader(activity);
        searchResults = new HashMap<>();
        dataRepository = HospitalRepository.getInstance();

        // Without arguments no hospital is requested and searchResults stays empty.
        if (getArguments() != null) {
            hospitalId = getArguments().getString("hospital_id");

            loadNearby();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each listener keeps a reference to this fragment so it can set the matching text view
        // and update searchResults.
        hospitalSearch = PoiSearch.newInstance();
        hospitalSearch.setOnGetPoiSearchResultListener(new NearbyHospitalSearchListener(this));

        bankSearch = PoiSearch.newInstance();
        bankSearch.setOnGetPoiSearchResultListener(new NearbyBankSearchListener(this));

        atmSearch = PoiSearch.newInstance();
        atmSearch.setOnGetPoiSearchResultListener(new NearbyAtmSearchListener(this));
    }

    @Override
    public void onDestroy() {
        // Each search is destroyed and its field set to null before super.onDestroy; the null
        // checks skip any search that was already cleared.
        if (hospitalSearch != null) {
            hospitalSearch.destroy();
            hospitalSearch = null;
        }

        if (bankSearch != null) {
            bankSearch.destroy();
            bankSearch = null;
        }

        if (atmSearch != null) {
            atmSearch.destroy();
            atmSearch = null;
        }

        super.onDestroy();
    }

    /**
     * Supplies empty detail and indoor handlers, so the three listeners only implement
     * onGetPoiResult.
     */
    public static abstract class BasePoiSearchListener implements OnGetPoiSearchResultListener {

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    }
}

/*
 * Hospital page of the assistant: it loads the hospital by the id in its arguments, and
 * HospitalDetailCallback fills the header and map image and starts the subway and bus searches.
 * The search clients are created in onCreate and destroyed in onDestroy. Their listeners write
 * into nearestPois, and each reply calls showRoutes, which rebuilds the route text from whatever
 * both slots hold so far.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.account.HospitalRepository;
import com.belvalin.hs.healthcloud.common.BaseFragment;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;

/**
 * 预约助手医院信息界面
 */
public class HospitalMapFragment extends BaseFragment {

    /**
     * Package-visible so HospitalDetailCallback can fill these views.
     */
    ImageView mapView;
    TextView titleView, timeView, addressView;

    private String hospitalId;

    ImageLoader imageLoader;
    PoiSearch busSearch, subwaySearch;
    /**
     * Slot 0 holds the subway result and slot 1 the bus result. null means no reply yet, and an
     * empty PoiInfo means the search failed.
     */
    PoiInfo[] nearestPois = new PoiInfo[2];

    private LinearLayout contentLayout;

    private TextView routeView;

    public static HospitalMapFragment newInstance(String hospital) {
        HospitalMapFragment fragment = new HospitalMapFragment();
        Bundle args = new Bundle();
        args.putString("hospital_id", hospital);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The callback draws its loading and error states inside contentLayout, so initViews must have
     * found it first.
     */
    final void loadHospital() {
        // 加载医院
        HospitalRepository.getInstance().getHospital(hospitalId, new HospitalDetailCallback(this, contentLayout));
    }

    // 显示附近的地铁和公交线路
    final void showRoutes() {

        // Each usable POI becomes one line, and POIs with a null, empty or literal "null" address
        // are skipped. Semicolons in an address become commas; for example a bus POI with address
        // "1;5" and name "X" gives "1,5到X".
        StringBuilder builder = new StringBuilder();

        for (PoiInfo poi : nearestPois) {
            if (poi == null || TextUtils.isEmpty(poi.address) || "null".equals(poi.address)) {
                continue;
            }

            // Bus entries are written as "route to stop", subway entries as "line stop"; each ends
            // with a line break.
            if (poi.type == PoiInfo.POITYPE.BUS_STATION || poi.type == PoiInfo.POITYPE.BUS_LINE) {
                builder.append(poi.address.replaceAll(";", ","))
                        .append("到")
                        .append(poi.name)
                        .append("\n");
            } else {
                builder.append(poi.address.replaceAll(";", ","))
                        .append(poi.name)
                        .append("\n");
            }

        }


        // Removes the line break left after the last entry.
        if (builder.toString().endsWith("\n")) {
            builder.deleteCharAt(builder.length() - 1);
        }

        // When no line was produced, the no-transit text is set only if at least one search has
        // answered. While both are pending the view is left alone.
        if (!TextUtils.isEmpty(builder.toString())) {
            routeView.setText(builder.toString());
        } else {
            if (nearestPois[0] != null || nearestPois[1] != null) {
                routeView.setText("附近没有公交");
            }
        }
    }


    @Override
    protected View createView(LayoutInflater inflater, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_assistant_hospital, null);
    }

    @Override
    protected void initViews() {
        mapView = findView(R.id.iv_hospital_map);
        contentLayout = findView(R.id.ll_content);
        titleView = findView(R.id.tv_hospital_title);
        timeView = findView(R.id.tv_hospital_time);
        addressView = findView(R.id.tv_hospital_addr);
        routeView = findView(R.id.tv_hospital_route);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before loadHospital, whose callback draws the map image with it.
        imageLoader = new ImageLoader(activity);

        if (getArguments() != null) {

            hospitalId = getArguments().getString("hospital_id");

            // 加载医院信息和地图图片
            loadHospital();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The clients exist before the hospital reply arrives to start searches. onDestroy
        // destroys them and sets them to null, which makes the callback skip later searches.
        busSearch = PoiSearch.newInstance();
        busSearch.setOnGetPoiSearchResultListener(new BusStationListener(this));

        subwaySearch = PoiSearch.newInstance();
        subwaySearch.setOnGetPoiSearchResultListener(new SubwayStationListener(this));
    }

    @Override
    public void onDestroy() {
        if (busSearch != null) {
            busSearch.destroy();
            busSearch = null;
        }

        if (subwaySearch != null) {
            subwaySearch.destroy();
            subwaySearch = null;
        }

        super.onDestroy();
    }
}

/*
 * Shows one vaccination site's details and looks up the nearest bus and subway stops around it.
 * initData creates the image loader and two PoiSearch instances with their result listeners, then
 * loadHospital(0) requests the site named by the "hospital_id" extra with a
 * HospitalDetailCallback. bindHospital stores the loaded Hospital, fills the views and starts both
 * nearby searches from the site's coordinates. Search results go to BusSearchListener and
 * SubwaySearchListener. The address row opens HospitalMapActivity, and onDestroy releases both
 * searches.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;
import com.dramerix.vaccine.patient.entity.Hospital;
import com.belvalin.hs.healthcloud.common.support.ImageLoader;
import com.belvalin.hs.healthcloud.common.support.StatisticsHelper;
import com.belvalin.hs.healthcloud.common.view.ExpandableTextView;
import com.belvalin.hs.healthcloud.common.view.RatioImageView;

import com.dramerix.vaccine.patient.account.AppointmentApi;

/**
 * 门诊详情
 */

public class HospitalDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout addressLayout;

    TextView busLineView;
    TextView subwayLineView;
    private ExpandableTextView descView;

    TextView expandView;
    private TextView tipsView;
    private RatioImageView pictureView;
    private TextView nameView;
    private TextView addressView;
    /**
     * Null until bindHospital runs; onClick reads lat and lng from it.
     */
    private Hospital hospital;
    private TextView timeView;

    private ImageLoader imageLoader;
    private String hospitalId;

    /**
     * Created in initData, and destroyed and set to null in onDestroy.
     */
    private PoiSearch busSearch;
    private PoiSearch subwaySearch;

    void bindHospital(Hospital hospital) {
        this.hospital = hospital;
        LatLng latLng = new LatLng(hospital.lat, hospital.lng);
        // The null checks cover a bind that arrives after onDestroy has released and nulled the
        // searches.
        if (busSearch != null) {
            // Asks for a single result (page 0, capacity 1) within 1000 m, sorted nearest first,
            // so only the closest match for the bus keyword comes back.
            busSearch.searchNearby(new PoiNearbySearchOption().keyword("公交")
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(latLng)
                    .radius(1000)
                    .pageNum(0)
                    .pageCapacity(1));
        }

        if (subwaySearch != null) {
            // Same one-result, 1000 m, nearest-first query, using the subway keyword.
            subwaySearch.searchNearby(new PoiNearbySearchOption().keyword("地铁")
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(latLng)
                    .radius(1000)
                    .pageNum(0)
                    .pageCapacity(1));
        }
        // A null or empty notice hides the tips row instead of showing a blank one.
        if (!TextUtils.isEmpty(hospital.notice)) {
            tipsView.setText(hospital.notice);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
        // Uses the loader created in initData, so initData must run before any bind.
        imageLoader.display(pictureView, hospital.hospital_picture, ImageLoader.ImageSize.LARGE);
        nameView.setText(hospital.hospital_name);
        addressView.setText(hospital.hospital_address);
        timeView.setText(hospital.service_time);
        descView.setText(hospital.hospital_describe, new SparseBooleanArray(), 0);
        descView.setOnExpandStateChangeListener(new DescExpandStateListener(this));
    }

    /**
     * requestType is handed to HospitalDetailCallback unchanged; initData passes 0.
     */
    void loadHospital(final int requestType) {
        AppointmentApi.getInstance().getHospitalInfo(hospitalId, new HospitalDetailCallback(this, this, requestType));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        imageLoader = new ImageLoader(this);

        // The id of the site to fetch; it is read before the request below uses it.
        hospitalId = getIntent().getStringExtra("hospital_id");

        // Both searches and their listeners are set up before loadHospital, so that bindHospital
        // finds them non-null.
        busSearch = PoiSearch.newInstance();
        busSearch.setOnGetPoiSearchResultListener(new BusSearchListener(this));

        subwaySearch = PoiSearch.newInstance();
        subwaySearch.setOnGetPoiSearchResultListener(new SubwaySearchListener(this));

        loadHospital(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_address://地址
                Intent intent = new Intent(this, HospitalMapActivity.class);
                // hospital is set only after the detail request succeeds, so a tap before then
                // is ignored.
                if (hospital == null) {
                    break;
                }
                // The extras are named "lat" and "lng", matching the names HospitalMapActivity
                // reads, where 0 is the default.
                intent.putExtra("lat", hospital.lat);
                intent.putExtra("lng", hospital.lng);
                startActivity(intent);
                StatisticsHelper.reportPage(this, "YcOrderFlowInoculabilityPlaceDetailsAdressMap");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Each search is destroyed and nulled, so a bind that arrives late skips its searches.
        if (busSearch != null) {
            busSearch.destroy();
            busSearch = null;
        }
        if (subwaySearch != null) {
            subwaySearch.destroy();
            subwaySearch = null;
        }
        // The searches are released before the superclass teardown runs.
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // Sets the layout and caches the views; initData, bindHospital and onClick read these
        // fields, so this must run before them.
        setContentView(R.layout.activity_vaccinepoint_detail);
        titleBar.setTitle("接种点详情");
        tipsView = (TextView) findViewById(R.id.tv_tips);
        pictureView = (RatioImageView) findViewById(R.id.iv_hospital);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);
        nameView = (TextView) findViewById(R.id.tv_name);
        addressView = (TextView) findViewById(R.id.tv_address);
        timeView = (TextView) findViewById(R.id.tv_time);
        descView = (ExpandableTextView) findViewById(R.id.expandableTV_desc);
        expandView = (TextView) findViewById(R.id.expand_collapse);
        busLineView = (TextView) findViewById(R.id.tv_busline);
        subwayLineView = (TextView) findViewById(R.id.tv_subwayline);
        // The address row is the only view given this listener, and it is the one case that
        // onClick handles.
        addressLayout.setOnClickListener(this);
    }
}

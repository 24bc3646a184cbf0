/*
 * Fills HospitalMapFragment once the hospital record arrives. Name, address and service hours go
 * into its text views, a static map image is requested for the hospital's coordinates, and two
 * nearby searches start there. Their replies arrive through SubwayStationListener and
 * BusStationListener, which fill nearestPois and call showRoutes.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.dramerix.vaccine.patient.account.HospitalRepository;
import com.dramerix.vaccine.patient.entity.Hospital;

import java.util.HashMap;
import java.util.Map;

class HospitalDetailCallback extends ErrorStateHolder<Hospital> {

    final HospitalMapFragment owner;

    HospitalDetailCallback(HospitalMapFragment owner, ViewGroup root) {
        super(root);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Hospital hospital) {
        super.onSuccess(hospital);

        owner.titleView.setText(hospital.hospital_name);
        owner.addressView.setText(hospital.hospital_address);
        owner.timeView.setText(hospital.service_time);

        // 显示医院的地理位置
        LatLng latLng = new LatLng(hospital.lat, hospital.lng);
        Map<String, LatLng> items = new HashMap<>();
        // The static map is built from a one-entry map that holds the hospital position under a
        // fixed string key.
        items.put("http://cdn.example/1469607713832", latLng);
        String url = HospitalRepository.getInstance().buildStaticMapUrl(owner.activity, items, 15);
        owner.imageLoader.display(owner.mapView, url);

        // 搜索附近的地铁站
        if (owner.subwaySearch != null) {
            // Asks for the single closest subway result within radius 1000, sorted nearest first,
            // on the first page. The null check skips the search once onDestroy has released the
            // client.
            PoiNearbySearchOption searchOption = new PoiNearbySearchOption()
                    .keyword("地铁")
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(latLng)
                    .radius(1000)
                    .pageNum(0)
                    .pageCapacity(1);
            owner.subwaySearch.searchNearby(searchOption);
        }

        // 搜索附近的公交
        if (owner.busSearch != null) {
            // Same query for bus stops; the two searches answer independently, so showRoutes runs
            // once per reply in either order.
            PoiNearbySearchOption searchOption = new PoiNearbySearchOption()
                    .keyword("公交")
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(latLng)
                    .radius(1000)
                    .pageNum(0)
                    .pageCapacity(1);
            owner.busSearch.searchNearby(searchOption);
        }

    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Reloading the hospital repeats the map request and both nearby searches.
        owner.loadHospital();
    }

}

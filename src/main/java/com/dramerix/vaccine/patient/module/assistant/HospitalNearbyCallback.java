/*
 * Fills HospitalNearbyFragment after the hospital loads, first recording the hospital position in
 * the fragment's searchResults. For each of three place types (store, bank branch, ATM) it either
 * shows the entry cached for this hospital or starts a nearby search for it. A cached entry goes
 * into its text view and into searchResults under its own key, followed by showNearby. Searches
 * report back through the fragment's listeners.
 */
package com.dramerix.vaccine.patient.module.assistant;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.dramerix.vaccine.patient.entity.Hospital;

class HospitalNearbyCallback extends ErrorStateHolder<Hospital> {

    final HospitalNearbyFragment fragment;

    HospitalNearbyCallback(HospitalNearbyFragment fragment, ViewGroup root) {
        super(root);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Hospital hospital) {
        super.onSuccess(hospital);

        LatLng latLng = new LatLng(hospital.lat, hospital.lng);
        // 设置医院的location到搜索结果内
        fragment.searchResults.put("http://cdn.example/1469607713832", latLng);

        // 读取缓存的附近地点
        PoiInfo[] neighbours = fragment.dataRepository.getPoiCache().get(fragment.hospitalId);

        if (neighbours == null || neighbours[0] == null) {
            // 附近便利店信息为空，则发起搜索
            if (fragment.hospitalSearch != null) {
                // Skipped when the fragment has no search client.
                PoiNearbySearchOption searchOption = fragment.buildNearbyOption(latLng, "便利店");
                fragment.hospitalSearch.searchNearby(searchOption);
            }

        } else {
            // 直接显示便利店信息
            PoiInfo poiInfo = neighbours[0];
            fragment.nearbyHospitalText.setText(poiInfo.name + "：" + poiInfo.address);
            fragment.searchResults.put("http://cdn.example/1469705139231", poiInfo.location);
            // showNearby can run up to three times for one reply, once per cached type.
            fragment.showNearby();
        }

        // 加载附近银行信息
        if (neighbours == null || neighbours[1] == null) {
            // 附近银行信息为空，则发起搜索
            if (fragment.bankSearch != null) {
                PoiNearbySearchOption searchOption = fragment.buildNearbyOption(latLng, "银行营业厅");
                fragment.bankSearch.searchNearby(searchOption);
            }

        } else {
            // 直接显示银行信息
            PoiInfo poiInfo = neighbours[1];
            fragment.nearbyBankText.setText(poiInfo.name + "：" + poiInfo.address);
            fragment.searchResults.put("http://cdn.example/1469705072699", poiInfo.location);
            fragment.showNearby();
        }

        // 加载附近ATM信息
        if (neighbours == null || neighbours[2] == null) {
            // 附近ATM信息为空，则发起搜索
            if (fragment.atmSearch != null) {
                PoiNearbySearchOption searchOption = fragment.buildNearbyOption(latLng, "银行ATM");
                fragment.atmSearch.searchNearby(searchOption);
            }

        } else {
            // 直接显示ATM信息
            PoiInfo poiInfo = neighbours[2];
            fragment.nearbyAtmText.setText(poiInfo.name + "：" + poiInfo.address);
            fragment.searchResults.put("http://cdn.example/1469705111642", poiInfo.location);
            fragment.showNearby();
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry reloads the nearby data through the fragment.
        fragment.loadNearby();
    }

}

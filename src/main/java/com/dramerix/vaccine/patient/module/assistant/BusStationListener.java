/*
 * Receives the nearby bus search started by HospitalDetailCallback and stores the first hit in
 * slot 1 of the map fragment's nearestPois. It then has the fragment rebuild the route text.
 */
package com.dramerix.vaccine.patient.module.assistant;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.Iterator;

class BusStationListener extends HospitalNearbyFragment.BasePoiSearchListener {

    final HospitalMapFragment owner;

    BusStationListener(HospitalMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            Iterator<PoiInfo> iterator = poiResult.getAllPoi().iterator();

            if (iterator.hasNext()) {
                PoiInfo bus = iterator.next();
                owner.nearestPois[1] = bus;
            }

        } else {
            // showRoutes skips this empty object because it has no address, but still counts it as
            // an answer. A successful search with no hits leaves the slot as it was.
            owner.nearestPois[1] = new PoiInfo();// 设置一个对象，作为没有结果的标志。
        }

        owner.showRoutes();
    }
}

/*
 * Receives the nearby subway search started by HospitalDetailCallback and stores the first hit in
 * slot 0 of the map fragment's nearestPois. It then has the fragment rebuild the route text.
 */
package com.dramerix.vaccine.patient.module.assistant;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.Iterator;

class SubwayStationListener extends HospitalNearbyFragment.BasePoiSearchListener {

    final HospitalMapFragment owner;

    SubwayStationListener(HospitalMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            Iterator<PoiInfo> iterator = poiResult.getAllPoi().iterator();

            if (iterator.hasNext()) {
                PoiInfo subway = iterator.next();
                owner.nearestPois[0] = subway;
            }

        } else {
            // showRoutes skips this empty object for lacking an address yet counts it as an
            // answer; a successful reply with no hits leaves the slot unchanged.
            owner.nearestPois[0] = new PoiInfo();// 设置一个对象，作为没有结果的标志。
        }

        owner.showRoutes();

    }
}

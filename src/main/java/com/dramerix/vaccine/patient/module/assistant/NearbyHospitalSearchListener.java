/*
 * Handles the result of the search whose text goes to nearbyHospitalText. A match shows the first
 * POI's name and address, stores its location under this listener's key and caches it in slot 0,
 * which differs from the 1 and 2 used by the other listeners. A null result or an error stores
 * null. showNearby runs afterwards in every case.
 */
package com.dramerix.vaccine.patient.module.assistant;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.Iterator;

class NearbyHospitalSearchListener extends HospitalNearbyFragment.BasePoiSearchListener {
    final HospitalNearbyFragment fragment;

    NearbyHospitalSearchListener(HospitalNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {

        // Only this branch writes the not-found message; other errors in the final else store null
        // without touching the text.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            fragment.nearbyHospitalText.setText("附近没有找到便利店");

            fragment.searchResults.put("http://cdn.example/1469705139231", null);
        }

        else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // A NO_ERROR result with no POIs stores nothing for this key.
            Iterator<PoiInfo> iterator = poiResult.getAllPoi().iterator();
            //找到就显示
            if (iterator.hasNext()) {
                PoiInfo one = iterator.next();

                fragment.nearbyHospitalText.setText(one.name + "：" + one.address);
                fragment.searchResults.put("http://cdn.example/1469705139231", one.location);

                //缓存
                fragment.dataRepository.cachePoi(fragment.hospitalId, 0, one);
            }

        } else {
            fragment.searchResults.put("http://cdn.example/1469705139231", null);
        }

        fragment.showNearby();
    }
}

/*
 * Fills the hospital screen's subway-line text from the result of a POI search.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dramerix.vaccine.patient.module.assistant.HospitalNearbyFragment;

/**
 * Shows the lines of the nearest subway stop, or "无" when the search finds none.
 */
class SubwaySearchListener extends HospitalNearbyFragment.BasePoiSearchListener {

    final HospitalDetailActivity activity;

    SubwaySearchListener(HospitalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result, an error code, or a null or empty POI list all lead to the fallback text.
        if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult.getAllPoi() != null
                && !poiResult.getAllPoi().isEmpty()) {
            PoiInfo poi = poiResult.getAllPoi().get(0);
            // Only the first POI is used: semicolons become commas and the name is appended with
            // no separator, so "1;2" and "X" give "1,2X".
            activity.subwayLineView.setText(poi.address.replaceAll(";", ",") + poi.name);
        } else {
            activity.subwayLineView.setText("无");
        }
    }
}

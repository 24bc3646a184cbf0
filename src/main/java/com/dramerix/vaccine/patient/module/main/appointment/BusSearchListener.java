/*
 * Fills the hospital screen's bus-line text from the result of a POI search.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.dramerix.vaccine.patient.module.assistant.HospitalNearbyFragment;

/**
 * Shows the lines of the nearest bus stop, or "无" when the search finds none.
 */
class BusSearchListener extends HospitalNearbyFragment.BasePoiSearchListener {

    final HospitalDetailActivity activity;

    BusSearchListener(HospitalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result, an error code, or a null or empty POI list all lead to the fallback text.
        if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult.getAllPoi() != null
                && !poiResult.getAllPoi().isEmpty()) {
            PoiInfo poi = poiResult.getAllPoi().get(0);
            // Only the first POI is used: semicolons in its address become commas, then "到" and
            // its name follow, so "1;2" and "X" give "1,2到X".
            activity.busLineView.setText(poi.address.replaceAll(";", ",") + "到" + poi.name);
        } else {
            activity.busLineView.setText("无");
        }
    }
}

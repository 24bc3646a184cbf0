/* Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Nearby search over PoiData: points of the keyword's category (or with it in their name) within
 * the radius in metres, nearest first, one page; the result reaches the listener on the main
 * thread.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns true, as no request is sent: the fixed PoiData rows are filtered, sorted and
     * paged in place.
     */
    public boolean searchNearby(PoiNearbySearchOption option) {
        final LatLng center = option.location;
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (String row : PoiData.ROWS) {
            String[] f = row.split("\\|", -1);
            PoiInfo poi = new PoiInfo();
            poi.name = f[1];
            poi.address = f[2];
            poi.location = new LatLng(Double.parseDouble(f[3]), Double.parseDouble(f[4]));
            poi.type = f[5].isEmpty() ? null : PoiInfo.POITYPE.valueOf(f[5]);
            if ((f[0].equals(option.keyword) || f[1].contains(option.keyword)) && distance(center, poi.location) <= option.radius) {
                found.add(poi);
            }
        }
        // By distance, whatever option.sortType holds.
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(center, a.location), distance(center, b.location));
            }
        });
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        final PoiResult result = new PoiResult();
        result.pois = new ArrayList<PoiInfo>(found.subList(from, Math.min(found.size(), from + option.pageCapacity)));
        result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
        if (result.pois.isEmpty()) result.pois = null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /** Metres between two points (haversine). */
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}

/* Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public LatLng location;
    public POITYPE type;

    /**
     * The SDK's POITYPE has more types; only these two exist here.
     */
    public enum POITYPE {
        BUS_STATION, BUS_LINE
    }
}

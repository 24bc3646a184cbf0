/* Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: only the members the app calls. */
package com.baidu.mapapi.map;

/**
 * A map that draws nothing: the app's overlays and map moves have no screen to go to.
 */
public class BaiduMap {

    /**
     * The SDK's addOverlay returns the Overlay it adds; this one returns nothing.
     */
    public void addOverlay(OverlayOptions options) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }
}

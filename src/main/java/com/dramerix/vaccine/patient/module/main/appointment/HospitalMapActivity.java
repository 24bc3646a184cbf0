/*
 * Shows a single location on a Baidu map. The location is read from the "lat" and "lng" extras,
 * and a draggable marker with the location icon is placed there at z-index 9. The camera is
 * animated to that point at zoom 16. The activity's resume, pause and destroy callbacks are
 * forwarded to the MapView. initView must run before initData, because initData reads mapView.
 */
package com.dramerix.vaccine.patient.module.main.appointment;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dramerix.vaccine.patient.BaseActivity;
import com.dramerix.vaccine.patient.R;

public class HospitalMapActivity extends BaseActivity {

    private MapView mapView;
    private BaiduMap baiduMap;

    @Override
    protected void initData(Bundle savedInstanceState) {
        baiduMap = mapView.getMap();
        // A missing extra falls back to 0, so with neither extra set the marker is placed at 0, 0.
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_loaction);
        OverlayOptions option;
        LatLng ll = new LatLng(lat, lng);//地理坐标基本数据结构
        option = new MarkerOptions().position(ll).icon(bitmap).zIndex(9).draggable(true);//描述图层覆盖物的基本信息的对象
        baiduMap.addOverlay(option);//在地图上添加Marker,并显示
        // Zoom level 16 centred on the marker.
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(ll, 16.0f);
        baiduMap.animateMapStatus(msu);//刷新地图状态
    }

    @Override
    protected void onDestroy() {
        // The location layer is turned off through baiduMap before the MapView is destroyed and
        // the field is cleared.
        baiduMap.setMyLocationEnabled(false);// 关闭定位图层
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hospital_map);
        titleBar.setTitle("接种点详情");
        setGestureEnabled(false);
        mapView = (MapView) this.findViewById(R.id.bMapView);
    }
}

/*
 * A lazily created singleton that holds hospital data for the session: the last fetched Hospital,
 * POI results by id, and helpers for the satisfaction survey and for a static map image URL.
 * getHospital serves the cached Hospital when the id matches; otherwise it fetches through
 * AppointmentApi with HospitalCallback, which refills the cache. checkSurvey chains two requests
 * through SurveyCheckCallback. The client is package-private because that callback sends its
 * follow-up request on it.
 */
package com.dramerix.vaccine.patient.account;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.dramerix.vaccine.patient.entity.Hospital;
import com.dramerix.vaccine.patient.entity.SurveyListResponse;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.HttpClient;
import com.belvalin.hs.healthcloud.common.support.ScreenUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HospitalRepository {
    private static HospitalRepository instance;
    HttpClient client;
    /**
     * For each id, an array of three slots (indexes 0 to 2) filled by cachePoi; slots not yet
     * cached stay null.
     */
    private Map<String, PoiInfo[]> poiCache;
    /**
     * Package-private so HospitalCallback can store each fetched hospital here.
     */
    Hospital cachedHospital;

    private HospitalRepository() {
        client = new HttpClient();
        poiCache = new HashMap<>();
    }

    public static HospitalRepository getInstance() {
        if(instance ==null) {
            instance = new HospitalRepository();
        }
        return instance;
    }


    private void checkSurveySubmitted(String appointId, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("appointid", appointId);
        params.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        client.get("http://service.example/vaccine/api/survey/isSubmit", params, responseCallback);
    }

    /**
     * Returns a Baidu static map image URL, or an empty string if the package info cannot be read.
     * The key is taken from the manifest meta-data entry com.baidu.lbsapi.API_KEY. The keys of
     * latLngMap are marker icon URLs and the values are their positions.
     */
    public String buildStaticMapUrl(Context context, Map<String, LatLng> latLngMap, int zoom) {
        String url;
        try {
            String ak = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.baidu.lbsapi.API_KEY");
            double density = Resources.getSystem().getDisplayMetrics().density;
            int scale = 1;
            // Screens with density 2 or more ask for a double-scale image, and the requested width
            // is halved below to match.
            if(density>=2) {
                scale = 2;
            }
            // Five sixths of the screen width, capped at 1024, then divided by scale. Example: a
            // 1080-pixel screen at density 3 gives 900, then 450, and a height of 450*8/11 = 327.
            int width = ScreenUtils.getScreenWidth() * 5 / 6;
            width = width <= 1024 ? width : 1024;
            width = width / scale;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("?");
            stringBuilder.append("ak=" + ak);
            stringBuilder.append("&mcode=YOUR_BAIDU_MCODE");
            stringBuilder.append("&scale=" + scale);
            stringBuilder.append("&width=" + width + "&height=" + (width * 8 / 11));
            stringBuilder.append("&zoom=" + zoom);

            if(latLngMap !=null && !latLngMap.isEmpty()) {
                String markersBuilder = "&markers=";
                String markerStylesBuilder = "&markerStyles=";
                Set<String> drawableUrls = latLngMap.keySet();
                // Markers and styles are built in the same pass, so the n-th marker pairs with the
                // n-th style in the map's iteration order; markers are written longitude first.
                for(String key: drawableUrls) {
                    LatLng latLng = latLngMap.get(key);
                    if(latLng != null) {
                        markersBuilder = markersBuilder + latLng.longitude + "," + latLng.latitude + "|";
                        markerStylesBuilder = markerStylesBuilder + "-1," + key + "|";
                        // center the map on this marker
                        if("http://cdn.example/1469607713832".equals(key)) {
                            stringBuilder.append("&center=").append(latLng.longitude + "," + latLng.latitude);
                        }
                    }
                }

                // Drops the trailing separator. If every value was null, nothing was added, so
                // both parameters are appended with empty values.
                if(markersBuilder.endsWith("|")) {
                    markersBuilder = markersBuilder.substring(0, markersBuilder.length() - 1);
                }

                if(markerStylesBuilder.endsWith("|")) {
                    markerStylesBuilder = markerStylesBuilder.substring(0, markerStylesBuilder.length() - 1);
                }

                stringBuilder.append(markersBuilder).append(markerStylesBuilder);
            }


            url = "http://api.map.baidu.com/staticimage/v2" + stringBuilder.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    /**
     * which must be at most 2 to fit the three-slot array; larger values are ignored. A new id
     * gets a fresh array with only that slot set; an existing id has that one slot overwritten.
     */
    public void cachePoi(String id, int which, PoiInfo info) {
        if (which <= 2) {
            if (poiCache.containsKey(id)) {
                poiCache.get(id)[which] = info;
            } else {
                PoiInfo[] poi = new PoiInfo[3];
                poi[which] = info;
                poiCache.put(id, poi);
            }
        }
    }


    /**
     * The first request answers a Boolean, but the caller always receives a SurveyListResponse,
     * built by SurveyCheckCallback or returned by its follow-up request.
     */
    public void checkSurvey(String appointId, ToastResponseCallback<SurveyListResponse> responseCallback) {
        checkSurveySubmitted(appointId, new SurveyCheckCallback(this, responseCallback, appointId));
    }

    /**
     * Answers are sent as two parallel comma-separated lists in the map's iteration order.
     * Example: {q1=A, q2=B} gives surveyids "q1,q2" and answers "A,B". With null or empty answers,
     * both fields are left out.
     */
    public void submitSurvey(String appointId, Map<String, String> answers, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addBodyParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        params.addBodyParam("mobile", AccountManager.getInstance().getCurrentUser().mobile);
        params.addBodyParam("appointids", appointId);
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder answerBuilder =new StringBuilder();
        if (answers != null && !answers.isEmpty()) {
            Set<String> ids = answers.keySet();
            for (String id : ids) {
                stringBuilder.append(id + ",");
                answerBuilder.append(answers.get(id) + ",");
            }
            // Removes the trailing comma; the emptiness check above guarantees there is at least
            // one character to delete.
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
            answerBuilder.delete(answerBuilder.length() - 1, answerBuilder.length());
            params.addBodyParam("surveyids", stringBuilder.toString());
            params.addBodyParam("answers", answerBuilder.toString());
        }
        client.post("http://service.example/vaccine/api/survey/submit", params, responseCallback);
    }

    /**
     * Returns the live map, so changes made by callers change the cache itself.
     */
    public Map<String, PoiInfo[]> getPoiCache() {
        return poiCache;
    }


    public void getHospital(String hospitalId, ToastResponseCallback<Hospital> responseCallback) {
        // A hit needs a non-empty id equal to the cached hospital_id. The callback then gets
        // onStart, onSuccess and onFinish in that order, synchronously on the calling thread.
        if (cachedHospital != null && !TextUtils.isEmpty(hospitalId) &&
                hospitalId.equals(cachedHospital.hospital_id)) {
            responseCallback.onStart();
            responseCallback.onSuccess(cachedHospital);
            responseCallback.onFinish();
        } else {
            AppointmentApi.getInstance().getHospitalInfo(hospitalId, new HospitalCallback(this, responseCallback));
        }
    }
}

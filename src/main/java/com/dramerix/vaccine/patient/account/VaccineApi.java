/*
 * Groups the vaccine, home, reservation and message endpoints behind one shared instance created
 * on first use. Each load method builds a fresh SignedRequest, usually adds the current user's uid
 * from AccountManager plus any caller parameters, and sends a GET through the shared HttpClient.
 * Results go only to the callback. The load calls never store what they fetch: callers pass parsed
 * results to cacheHome and cacheReservation, read them back through the getCached methods, and
 * clear both with clearCaches.
 */
package com.dramerix.vaccine.patient.account;

import com.dramerix.vaccine.patient.cache.HomeCache;
import com.dramerix.vaccine.patient.entity.Home;
import com.dramerix.vaccine.patient.entity.IsCanReservation;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.HttpClient;

import java.util.Map;

public class VaccineApi {

    private HttpClient client;
    /**
     * Holds the last home data and reservation-check result that callers chose to store.
     */
    private HomeCache dataCache;
    private static VaccineApi instance;

    private VaccineApi() {
        client = new HttpClient();
        dataCache = new HomeCache();
    }

    /**
     * Lazy creation. The second null check inside the lock stops two threads that both passed the
     * first check from each building an instance.
     */
    public static VaccineApi getInstance() {
        if (instance == null) {
            synchronized (VaccineApi.class) {
                if (instance == null) {
                    instance = new VaccineApi();
                }
            }
        }
        return instance;
    }

    public void cacheHome(Home data) {
        dataCache.setHome(data);
    }

    public void cacheReservation(IsCanReservation data) {
        dataCache.setAppointData(data);
    }

    public void loadHome(ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        client.get("http://api.service.example/vaccine/api/home", request, callback);
    }

    public void loadVaccineDetail(String vid, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", vid);
        client.get("http://api.service.example/vaccine/api/vaccine/detail", request, callback);
    }

    public void loadReservationList(String status, Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        // The status argument is sent under the key type, next to uid and the caller's parameters.
        request.addQueryParam("type", status);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/vaccine/reservation/list", request, callback);
    }

    public void loadLivingReservations(Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/vaccine/reservation/living", request, callback);
    }

    public Home getCachedHome() {
        // Reads only the stored copy and never triggers a request.
        return dataCache.getHome();
    }

    public void loadBottomConfig(ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        // No user parameter is added, so only the signed headers, including access-token, identify
        // the caller.
        client.get("http://api.service.example/vaccine/api/appconfig/home/bottom", request, callback);
    }

    public void loadMessages(Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/messages", request, callback);
    }

    public IsCanReservation getCachedReservation() {
        // Reads only the stored reservation check and never triggers a request.
        return dataCache.getAppointData();
    }

    public void loadVaccineInfo(ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        client.get("http://api.service.example/vaccine/api/vaccine/info", request, callback);
    }

    public void loadNotices(Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/messages/notice", request, callback);
    }

    public void clearCaches() {
        // Both stored values are removed together, so neither getter returns data left over from
        // before the clear.
        dataCache.clearHome();
        dataCache.clearAppointData();
    }

    public void loadUnreadCount(ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        client.get("http://api.service.example/vaccine/api/messages/unReadMsg", request, callback);
    }

    public void loadAppointments(Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/messages/appoint", request, callback);
    }

    public void checkCanReservation(ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        // Uses the baby id from the current user's baby info, so that info must be present when
        // this runs.
        request.addQueryParam("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        client.get("http://api.service.example/vaccine/api/vaccine/reservation/isCanReservation", request, callback);
    }

    public void loadDynamicList(Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParams(params);
        // Although it lives here, this call hits the forum message path and signs like every other
        // request.
        client.get("http://api.service.example/vaccine/api/bbs/msg/dynamic/list", request, callback);
    }
}

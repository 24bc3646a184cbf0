/*
 * A lazily created singleton that wraps the vaccination appointment endpoints. Each method builds
 * a new SignedRequest, fills it from its arguments and from the current account, and sends it
 * through one shared HttpClient with the caller's callback passed straight through. reserve,
 * reschedule and addMemory POST body parameters. The lookups, and also cancelAppoint and
 * sendVerifyCode, use GET with query parameters. Nothing is parsed or cached here, so the result
 * type and error handling belong wholly to the callback.
 */
package com.dramerix.vaccine.patient.account;

import com.dramerix.vaccine.patient.entity.SubmitAppoint;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.HttpClient;

import java.util.Map;

public class AppointmentApi {
    private HttpClient client;
    private static AppointmentApi instance;

    private AppointmentApi() {
        client = new HttpClient();
    }

    public static AppointmentApi getInstance() {
        if(instance == null) {
            synchronized (AppointmentApi.class) {
                if(instance == null) {
                    instance = new AppointmentApi();
                }
            }
        }
        return instance;
    }

    /**
     * Books a new slot. The baby id always comes from the current account's baby info, not from
     * info, so a logged-in user with baby info is a precondition. timeRange and period are turned
     * into their string form by concatenating them with an empty string.
     */
    public void reserve(SubmitAppoint info, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addBodyParam("hospital_id", info.hospital_id);
        params.addBodyParam("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        params.addBodyParam("date", info.date);
        params.addBodyParam("timeRange", info.timeRange + "");
        params.addBodyParam("period", info.period + "");
        params.addBodyParam("code", info.code);
        client.post("http://service.example/vaccine/api/vaccine/reservation/schedule", params, responseCallback);
    }

    /**
     * Lists the vaccines open for booking for the current account's baby; it needs the same baby
     * info as reserve.
     */
    public void getUsableVaccines(ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        client.get("http://service.example/vaccine/api/vaccine/reservation/useableVaccines", params, responseCallback);
    }

    /**
     * appointId is sent under the key reservationId.
     */
    public void getAppointDetail(String appointId, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("reservationId", appointId);
        client.get("http://service.example/vaccine/api/reservation/detail", params, responseCallback);
    }

    /**
     * Open dates at one hospital for the given period, scoped to the current baby.
     */
    public void getScheduleDates(String period, String hospitalId, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        params.addQueryParam("hospital_id", hospitalId);
        params.addQueryParam("period", period);
        client.get("http://service.example/vaccine/api/vaccine/reservation/scheduleDate", params, responseCallback);
    }

    /**
     * Every entry of reqParams becomes a query parameter, so paging and filter keys are chosen
     * wholly by the caller.
     */
    public void getHospitalList(Map<String, String> reqParams, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParams(reqParams);
        client.get("http://service.example/vaccine/api/hospital/list", params, responseCallback);
    }

    /**
     * Unlike reserve, this sends reservation_id and omits hospital_id and period; date, timeRange
     * and code come from appoint.
     */
    public void reschedule(SubmitAppoint appoint, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addBodyParam("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        params.addBodyParam("date", appoint.date);
        params.addBodyParam("timeRange", appoint.timeRange + "");
        params.addBodyParam("reservation_id", appoint.reservation_id);
        params.addBodyParam("code", appoint.code);
        client.post("http://service.example/vaccine/api/vaccine/reservation/rescheduling", params, responseCallback);
    }

    /**
     * Keyed by the account uid rather than the baby id.
     */
    public void getTopReservation(ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("userId", AccountManager.getInstance().getCurrentUser().uid);
        client.get("http://service.example/vaccine/api/reservation/topReservationInfo", params, responseCallback);
    }

    /**
     * Uses camel-case hospitalId and userId keys, unlike the snake-case hospital_id of the
     * reservation calls.
     */
    public void signUp(String hospitalId, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("hospitalId", hospitalId);
        params.addQueryParam("userId", AccountManager.getInstance().getCurrentUser().uid);
        client.get("http://service.example/vaccine/api/reservation/signUp", params, responseCallback);
    }

    /**
     * Time slots for one hospital on one date; no account data is attached.
     */
    public void getScheduleTimes(String hospitalId, String date, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("hospital_id", hospitalId);
        params.addQueryParam("date", date);
        client.get("http://service.example/vaccine/api/vaccine/reservation/scheduleTime", params, responseCallback);
    }

    /**
     * Sends the fullest field set of any call here: hospital, baby, date, timeRange, period and
     * reservation_id, but no code.
     */
    public void addMemory(SubmitAppoint appoint, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addBodyParam("hospital_id", appoint.hospital_id);
        params.addBodyParam("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        params.addBodyParam("date", appoint.date);
        params.addBodyParam("timeRange", appoint.timeRange + "");
        params.addBodyParam("period", appoint.period + "");
        params.addBodyParam("reservation_id", appoint.reservation_id);
        client.post("http://service.example/vaccine/api/vaccine/reservation/addMemory", params, responseCallback);
    }

    public void getHospitalInfo(String hospitalId, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("hospital_id", hospitalId);
        client.get("http://service.example/vaccine/api/hospital/info", params, responseCallback);
    }

    /**
     * Cancellation goes out as a GET carrying both the reservation id and the current baby id.
     */
    public void cancelAppoint(String id, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("reservation_id", id);
        params.addQueryParam("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        client.get("http://service.example/vaccine/api/vaccine/reservation/cancel", params, responseCallback);
    }

    /**
     * Asks for a code for the reservation, sending the account uid and a fixed type of "1";
     * reserve and reschedule send a code field taken from SubmitAppoint.
     */
    public void sendVerifyCode(String id, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("reservation_id", id);
        params.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        params.addQueryParam("type", "1");
        client.get("http://service.example/vaccine/api/vaccine/reservation/sendCode", params, responseCallback);
    }


}

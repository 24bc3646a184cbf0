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

    public void reserve(SubmitAppoint info, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.putParam("hospital_id", info.hospital_id);
        params.putParam("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        params.putParam("date", info.date);
        params.putParam("timeRange", info.timeRange + "");
        params.putParam("period", info.period + "");
        params.putParam("code", info.code);
        client.post("http://service.example/vaccine/api/vaccine/reservation/schedule", params, responseCallback);
    }

    public void getUsableVaccines(ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.put("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        client.get("http://service.example/vaccine/api/vaccine/reservation/useableVaccines", params, responseCallback);
    }

    public void getAppointDetail(String appointId, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.put("reservationId", appointId);
        client.get("http://service.example/vaccine/api/reservation/detail", params, responseCallback);
    }

    public void getScheduleDates(String period, String hospitalId, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.put("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        params.put("hospital_id", hospitalId);
        params.put("period", period);
        client.get("http://service.example/vaccine/api/vaccine/reservation/scheduleDate", params, responseCallback);
    }

    public void getHospitalList(Map<String, String> reqParams, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.putAll(reqParams);
        client.get("http://service.example/vaccine/api/hospital/list", params, responseCallback);
    }

    public void reschedule(SubmitAppoint appoint, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.putParam("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        params.putParam("date", appoint.date);
        params.putParam("timeRange", appoint.timeRange + "");
        params.putParam("reservation_id", appoint.reservation_id);
        params.putParam("code", appoint.code);
        client.post("http://service.example/vaccine/api/vaccine/reservation/rescheduling", params, responseCallback);
    }

    public void getTopReservation(ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.put("userId", AccountManager.getInstance().getCurrentUser().uid);
        client.get("http://service.example/vaccine/api/reservation/topReservationInfo", params, responseCallback);
    }

    public void signUp(String hospitalId, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.put("hospitalId", hospitalId);
        params.put("userId", AccountManager.getInstance().getCurrentUser().uid);
        client.get("http://service.example/vaccine/api/reservation/signUp", params, responseCallback);
    }

    public void getScheduleTimes(String hospitalId, String date, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.put("hospital_id", hospitalId);
        params.put("date", date);
        client.get("http://service.example/vaccine/api/vaccine/reservation/scheduleTime", params, responseCallback);
    }

    public void addMemory(SubmitAppoint appoint, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.putParam("hospital_id", appoint.hospital_id);
        params.putParam("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        params.putParam("date", appoint.date);
        params.putParam("timeRange", appoint.timeRange + "");
        params.putParam("period", appoint.period + "");
        params.putParam("reservation_id", appoint.reservation_id);
        client.post("http://service.example/vaccine/api/vaccine/reservation/addMemory", params, responseCallback);
    }

    public void getHospitalInfo(String hospitalId, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.put("hospital_id", hospitalId);
        client.get("http://service.example/vaccine/api/hospital/info", params, responseCallback);
    }

    public void cancelAppoint(String id, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.put("reservation_id", id);
        params.put("baby_id", AccountManager.getInstance().getCurrentUser().getBabyInfo().id);
        client.get("http://service.example/vaccine/api/vaccine/reservation/cancel", params, responseCallback);
    }

    public void sendVerifyCode(String id, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.put("reservation_id", id);
        params.put("uid", AccountManager.getInstance().getCurrentUser().uid);
        params.put("type", "1");
        client.get("http://service.example/vaccine/api/vaccine/reservation/sendCode", params, responseCallback);
    }


}

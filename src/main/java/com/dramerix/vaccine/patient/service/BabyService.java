/*
 * Sends the list, add and delete requests for the current user's babies through one shared
 * HttpClient, each wrapped in BabyListCallback. The wrapper passes every event on to the caller's
 * callback. When a list arrives, it first stores that list as the current user's babyInfoList, so
 * callers can read the list from the user afterwards. All three calls read the user's uid, so they
 * need a current user.
 */
package com.dramerix.vaccine.patient.service;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.SignedRequest;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.HttpClient;

import java.util.List;

/**
 * The parent's babies. Every reply is the whole list, kept on the current user.
 */
public class BabyService {
    /**
     * Created on the first getInstance call; the method is synchronized so two threads cannot
     * build two instances.
     */
    private static BabyService instance;
    private HttpClient client = new HttpClient();

    public static synchronized BabyService getInstance() {
        if (instance == null) instance = new BabyService();
        return instance;
    }

    public User getUserInfo() {
        return AccountManager.getInstance().getCurrentUser();
    }

    public void getBabyList(ToastResponseCallback<BabyInfo> callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("parentid", getUserInfo().uid);
        client.get("http://api.example/vaccine/api/baby/list", request, new BabyListCallback(callback));
    }

    public void addBaby(BabyInfo babyInfo, ToastResponseCallback<BabyInfo> callback) {
        SignedRequest request = new SignedRequest();
        // Add sends its fields as body params, while list and delete use query params; the reply
        // to each of the three is handled as the whole list.
        request.addBodyParam("parentid", getUserInfo().uid);
        request.addBodyParam("babyName", babyInfo.babyName);
        request.addBodyParam("gender", babyInfo.gender);
        request.addBodyParam("birthday", babyInfo.birthday);
        request.addBodyParam("photo", babyInfo.photo);
        client.post("http://api.example/vaccine/api/baby/add", request, new BabyListCallback(callback));
    }

    public void deleteBaby(String id, ToastResponseCallback<BabyInfo> callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("id", id);
        request.addQueryParam("parentid", getUserInfo().uid);
        client.delete("http://api.example/vaccine/api/baby/delete", request, new BabyListCallback(callback));
    }

    /**
     * An inner, non-static class so that onList can reach getUserInfo of the enclosing service.
     */
    class BabyListCallback extends ToastResponseCallback<BabyInfo> {
        final ToastResponseCallback<BabyInfo> callback;

        BabyListCallback(ToastResponseCallback<BabyInfo> callback) {
            this.callback = callback;
        }

        @Override
        public void onStart() {
            callback.onStart();
        }

        @Override
        public void onList(List<BabyInfo> list) {
            super.onList(list);
            // Runs after super.onList and before the caller hears of it, so the caller already
            // finds the new list on the user; the list goes to whichever user is current when the
            // reply arrives.
            getUserInfo().babyInfoList = list;
            callback.onList(list);
        }

        @Override
        public void onError(Exception e) {
            callback.onError(e);
        }

        @Override
        public void onFinish() {
            callback.onFinish();
        }

        @Override
        public boolean shouldToast() {
            return callback.shouldToast();
        }
    }
}

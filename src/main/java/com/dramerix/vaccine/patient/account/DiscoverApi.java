/*
 * Lazily created shared holder of one HttpClient, through which the discover request is sent as a
 * GET with a signed request and the caller's callback.
 */
package com.dramerix.vaccine.patient.account;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.HttpClient;

public class DiscoverApi {
    private static DiscoverApi instance;
    private HttpClient client = new HttpClient();

    /**
     * Synchronized, so two threads asking at once cannot create two instances.
     */
    public static synchronized DiscoverApi getInstance() {
        if (instance == null) instance = new DiscoverApi();
        return instance;
    }

    /**
     * 发现页的广告和文章分类
     */
    public void getDiscover(ToastResponseCallback callback) {
        client.get("http://service.example/vaccine/api/discover", new SignedRequest(), callback);
    }
}

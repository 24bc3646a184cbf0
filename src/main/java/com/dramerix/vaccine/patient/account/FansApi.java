/*
 * Builds signed requests for follow relationships and for the current user's own topics, comments
 * and collected topics. Unlike BbsApi it is not a singleton: each instance owns its own
 * HttpClient. Every call creates a fresh SignedRequest, reads the current user's uid from
 * AccountManager at call time, and returns nothing, so results arrive only through the callback.
 */
package com.dramerix.vaccine.patient.account;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.HttpClient;

import java.util.Map;

public class FansApi {

    /**
     * Set once in the constructor and shared by every call on this instance.
     */
    private final HttpClient client;

    public FansApi() {
        client = new HttpClient();
    }

    /**
     * Same request as BbsApi.attendUser. Unfollowing below reuses the URL with DELETE and query
     * parameters.
     */
    public void attendUser(String clickUid, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addBodyParam("uId", AccountManager.getInstance().getCurrentUser().uid);
        request.addBodyParam("otherId", clickUid);
        client.post("http://api.service.example/vaccine/api/bbs/fans/attent", request, callback);
    }

    public void loadAttentList(String clickUid, Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        // topUid is the logged-in viewer and clickUid is the user whose list is shown. The fans
        // list sends the same pair.
        request.addQueryParam("topUid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParam("clickUid", clickUid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/fans/getAttentList", request, callback);
    }

    public void loadUserTopics(Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/user/topics", request, callback);
    }

    public void unattendUser(String clickUid, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uId", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParam("otherId", clickUid);
        client.delete("http://api.service.example/vaccine/api/bbs/fans/attent", request, callback);
    }

    public void loadFansList(String clickUid, Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("topUid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParam("clickUid", clickUid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/fans/list", request, callback);
    }

    /**
     * The uid always comes from the current user, unlike BbsApi.loadUserComments, which takes the
     * target uid as an argument.
     */
    public void loadUserComments(Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/user/comments", request, callback);
    }

    /**
     * Caller parameters are added after uid, so paging values supplied in the map travel with it.
     */
    public void loadCollectedTopics(Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/collect/topicList", request, callback);
    }
}

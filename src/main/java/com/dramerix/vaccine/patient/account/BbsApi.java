/*
 * Wraps the forum endpoints behind one shared instance that is created on first use. Every method
 * builds a fresh SignedRequest, adds query or body parameters, and passes it with the caller's
 * callback to one HttpClient, which sends it to a fixed URL. Results reach the caller only through
 * the callback. Many calls read the current user's uid from AccountManager at call time, so a
 * current user must be available when they run. Circle data is kept in two places: the circleData
 * field for the life of the instance, and MoreCircleCache, which getCircleData falls back to when
 * the field is empty.
 */
package com.dramerix.vaccine.patient.account;

import com.dramerix.vaccine.patient.cache.MoreCircleCache;
import com.dramerix.vaccine.patient.entity.MoreCircleData;
import com.dramerix.vaccine.patient.entity.ReplyPost;
import com.dramerix.vaccine.patient.entity.TopicPost;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.http.RequestHandle;
import com.belvalin.hs.healthcloud.common.support.HttpClient;

import java.util.Map;

public class BbsApi {

    /**
     * One client carries every request this instance sends, and cancelRequest passes tags to it.
     */
    private HttpClient client;
    /**
     * In-memory circle data. It is set by cacheCircleData, or loaded from MoreCircleCache the
     * first time getCircleData needs it.
     */
    private MoreCircleData circleData;
    private static BbsApi instance;

    private BbsApi() {
        client = new HttpClient();
    }

    /**
     * Lazy creation. The second null check inside the lock stops two threads that both passed the
     * first check from each building an instance.
     */
    public static BbsApi getInstance() {
        if (instance == null) {
            synchronized (BbsApi.class) {
                if (instance == null) {
                    instance = new BbsApi();
                }
            }
        }
        return instance;
    }

    public RequestHandle publishReply(ReplyPost post, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        // Stamps the current user's uid onto the post before it is serialized, so any uid the
        // caller set is overwritten.
        post.uid = AccountManager.getInstance().getCurrentUser().uid;
        // SignedRequest.setBody turns the post into a JSON string, and that exact string is both
        // the sent body and part of the signed text.
        request.setBody(post);
        return client.post("http://api.service.example/vaccine/api/bbs/comment/publish", request, callback);
    }

    public RequestHandle loadComments(String topicId, int page, int commentId, boolean isOnlyMe, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("topicId", topicId);
        request.addQueryParam("page", page + "");
        // A commentId of 0 means no floor filter, so the parameter is left out. For example,
        // loadComments(t, 2, 0, false, cb) sends only topicId, page=2 and getOwnerReply=0.
        if (commentId != 0) {
            request.addQueryParam("floor", commentId + "");
        }
        // The boolean goes over the wire as 1 or 0.
        request.addQueryParam("getOwnerReply", isOnlyMe ? "1" : "0");
        return client.get("http://api.service.example/vaccine/api/bbs/comment/list", request, callback);
    }

    public RequestHandle loadTopic(String topicId, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParam("topicId", topicId);
        return client.get("http://api.service.example/vaccine/api/bbs/topic/view", request, callback);
    }

    public RequestHandle voteTopic(String topicId, String voteId, String voteItemId, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        // Voting is a POST with form body parameters, not query parameters, so these values are
        // signed as body fields.
        request.addBodyParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addBodyParam("topicId", topicId);
        request.addBodyParam("voteId", voteId);
        request.addBodyParam("voteItemId", voteItemId);
        return client.post("http://api.service.example/vaccine/api/bbs/topic/vote", request, callback);
    }

    /**
     * Stores the data in MoreCircleCache first and then in the field, so later getCircleData calls
     * return it without reading the cache.
     */
    public void cacheCircleData(MoreCircleData data) {
        new MoreCircleCache().setCircleData(data);
        circleData = data;
    }

    /**
     * Same flow as publishReply, but against the topic endpoint, and the handle from client.post
     * is not handed back to the caller.
     */
    public void publishTopic(TopicPost post, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        post.uid = AccountManager.getInstance().getCurrentUser().uid;
        request.setBody(post);
        client.post("http://api.service.example/vaccine/api/bbs/topic/publish", request, callback);
    }

    public void loadBannerAndCircles(ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        // The circle endpoints take the key as uId with a capital I, while topic endpoints use
        // uid. Match the spelling for each endpoint.
        request.addQueryParam("uId", AccountManager.getInstance().getCurrentUser().uid);
        client.get("http://api.service.example/vaccine/api/bbs/circle/bannerAndMyCircles", request, callback);
    }

    /**
     * Forwards to HttpClient.cancel. Which requests match the tag is decided there.
     */
    public void cancelRequest(Object tag) {
        client.cancel(tag);
    }

    /**
     * Unlike most methods here, the caller supplies the uid instead of it being read from
     * AccountManager.
     */
    public void loadCirclesByCategory(String uid, int id, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uId", uid);
        request.addQueryParam("categoryId", id + "");
        client.get("http://api.service.example/vaccine/api/bbs/circle/getCirclesByCategoryId", request, callback);
    }

    /**
     * Joining is a POST with body parameters. leaveCircle hits the same URL with DELETE and query
     * parameters, so the HTTP method alone selects join or leave.
     */
    public void joinCircle(String uid, String circleId, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addBodyParam("uId", uid);
        request.addBodyParam("circleId", circleId);
        client.post("http://api.service.example/vaccine/api/bbs/circle/joinLeaveCircle", request, callback);
    }

    public void loadCircleTopics(String circleId, String type, Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("circleId", circleId);
        request.addQueryParam("tabId", type);
        // The caller's map is merged after circleId and tabId. What a duplicate key does is
        // decided by RequestParams.
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/topic/circle/list", request, callback);
    }

    public void loadUserTopics(String uid, Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", uid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/user/topics", request, callback);
    }

    public void loadRecommendTopics(Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/topic/user/recommendList", request, callback);
    }

    public MoreCircleData getCircleData() {
        // The cache is read only while the field is null. If the cache also returns null, an empty
        // MoreCircleData is handed out but not stored, so the next call tries the cache again.
        if (circleData == null) {
            circleData = loadDefaultCircleData();
        }
        return circleData == null ? new MoreCircleData() : circleData;
    }

    public RequestHandle leaveCircle(String uid, String circleId, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uId", uid);
        request.addQueryParam("circleId", circleId + "");
        return client.delete("http://api.service.example/vaccine/api/bbs/circle/joinLeaveCircle", request, callback);
    }

    public void loadCircleCategories(ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        client.get("http://api.service.example/vaccine/api/bbs/circle/getCircleCategory", request, callback);
    }

    public void loadCircleHome(String circleId, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("circleId", circleId);
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        client.get("http://api.service.example/vaccine/api/bbs/circle/home", request, callback);
    }

    public void loadUserComments(String targetUid, Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", targetUid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/user/comments", request, callback);
    }

    /**
     * Reads from a new MoreCircleCache on each call and does not touch the circleData field.
     */
    public MoreCircleData loadDefaultCircleData() {
        return new MoreCircleCache().getCircleData();
    }

    public RequestHandle loadReportReasons(ToastResponseCallback<Map<String, String>> callback) {
        SignedRequest request = new SignedRequest();
        // Here the URL is set on the request and the overload without a URL argument is used. The
        // URL must be known before the request is built, because the signature covers its path.
        request.setUrl("http://api.service.example/vaccine/api/bbs/report/reasonList");
        return client.get(request, callback);
    }

    public RequestHandle reportTopic(String topicId, String reason, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.setUrl("http://api.service.example/vaccine/api/bbs/report/topicReport");
        // The reporter's uid, the topic and the chosen reason go as body fields of a POST.
        request.addBodyParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addBodyParam("topicId", topicId);
        request.addBodyParam("reportReason", reason);
        return client.post(request, callback);
    }

    public void loadCircleInfo(String circleId, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("circleId", circleId);
        request.addQueryParam("uId", AccountManager.getInstance().getCurrentUser().uid);
        client.get("http://api.service.example/vaccine/api/bbs/circle/getCircleInfo", request, callback);
    }

    public RequestHandle reportComment(String commentId, String reason, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.setUrl("http://api.service.example/vaccine/api/bbs/report/commentReport");
        request.addBodyParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addBodyParam("commentId", commentId);
        request.addBodyParam("reportReason", reason);
        return client.post(request, callback);
    }

    public void clearCircleCache() {
        // Removes only the stored copy. The in-memory circleData keeps its value until
        // cacheCircleData replaces it.
        new MoreCircleCache().clearCircleData();
    }

    public void checkCanPublishTopic(String circleId, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("circleId", circleId);
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        client.get("http://api.service.example/vaccine/api/bbs/user/isCanPublishTopic", request, callback);
    }

    public void collectTopic(String topicId, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addBodyParam("topicId", topicId);
        request.addBodyParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        client.post("http://api.service.example/vaccine/api/bbs/collect/addTopic", request, callback);
    }

    public void deleteTopic(String topicId, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("topicId", topicId);
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        client.delete("http://api.service.example/vaccine/api/bbs/user/delTopic", request, callback);
    }

    public void loadUserHome(String clickUid, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        // Sends both the viewer (loginUid) and the viewed user (uid), so the response can reflect
        // the viewer's relation to that user.
        request.addQueryParam("loginUid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParam("uid", clickUid);
        client.get("http://api.service.example/vaccine/api/bbs/user/home", request, callback);
    }

    public void attendUser(String clickUid, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        // Following is a POST with body fields. unattendUser sends the same pair to the same URL
        // as a DELETE with query parameters.
        request.addBodyParam("uId", AccountManager.getInstance().getCurrentUser().uid);
        request.addBodyParam("otherId", clickUid);
        client.post("http://api.service.example/vaccine/api/bbs/fans/attent", request, callback);
    }

    public void unattendUser(String clickUid, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uId", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParam("otherId", clickUid);
        client.delete("http://api.service.example/vaccine/api/bbs/fans/attent", request, callback);
    }

    public RequestHandle deleteComment(String commentId, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.setUrl("http://api.service.example/vaccine/api/bbs/comment/delete");
        // Deletion uses DELETE with query parameters, and the URL was set on the request before
        // client.delete is called.
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParam("commentId", commentId);
        return client.delete(request, callback);
    }
}

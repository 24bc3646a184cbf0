/*
 * Issues the private-letter requests for the signed-in user: listing and deleting conversations,
 * marking all as read, paging through one thread, sending letters and deleting letters. Each
 * method builds a fresh SignedRequest and, except deleteLetters, adds the current user's uid. It
 * then hands the caller's callback straight to the shared HttpClient, so nothing is kept here
 * besides the client and the singleton.
 */
package com.dramerix.vaccine.patient.service;

import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.account.SignedRequest;
import com.dramerix.vaccine.patient.entity.DelLetterEntity;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.HttpClient;

import java.util.Map;

/**
 * The user's private-letter conversations.
 */
public class LetterService {
    /**
     * Made lazily by the synchronized getInstance, so one client serves every caller.
     */
    private static LetterService instance;
    private HttpClient client = new HttpClient();

    public static synchronized LetterService getInstance() {
        if (instance == null) instance = new LetterService();
        return instance;
    }

    /**
     * @param params paging params of the previous page, null for the first page
     */
    public void getLetterConversations(Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        // uid is read at call time, so after an account switch the next call lists the new user's
        // conversations.
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/letter/conversations", request, callback);
    }

    public void deleteLetterConversation(String id, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("id", id);
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        // Deleting a conversation uses HTTP DELETE with id and uid as query params, while read-all
        // and send carry uid in a POST body.
        client.delete("http://api.service.example/vaccine/api/bbs/letter/conversation", request, callback);
    }

    public void readAllLetters(ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addBodyParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        client.post("http://api.service.example/vaccine/api/bbs/letter/readAll", request, callback);
    }

    /**
     * One thread with letterUid: the newest page first, each page oldest first.
     * @param params paging params of the previous page, null for the first page
     */
    public void getLetters(String letterUid, Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParam("letterUid", letterUid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/letter/list", request, callback);
    }

    public void sendLetter(String letterUid, String content, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addBodyParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addBodyParam("letterUid", letterUid);
        // content is sent as given; no length or emptiness check is made here.
        request.addBodyParam("content", content);
        client.post("http://api.service.example/vaccine/api/bbs/letter/send", request, callback);
    }

    public void deleteLetters(DelLetterEntity entity, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        // Only the entity is sent as the body; unlike the other calls, this method adds no uid of
        // its own.
        request.setBody(entity);
        client.post("http://api.service.example/vaccine/api/bbs/letter/delete", request, callback);
    }
}

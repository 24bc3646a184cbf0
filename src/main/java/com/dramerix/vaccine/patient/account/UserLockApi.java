/*
 * Wraps the bbs user-locking endpoints: look up a user's lock, lock or unlock a user, and read the
 * details of one lock. Each call builds a fresh SignedRequest and passes the caller's callback to
 * this instance's own HttpClient, which is created per UserLockApi.
 */
package com.dramerix.vaccine.patient.account;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.HttpClient;

public class UserLockApi {
    private HttpClient client;

    public UserLockApi() {
        client = new HttpClient();
    }

    /**
     * The uid is passed in by the caller, not read from the account, so any user's lock can be
     * looked up.
     */
    public void searchLock(String uid, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("uid", uid);
        client.get("http://service.example/vaccine/api/bbs/userlocking/search", params, responseCallback);
    }

    /**
     * uid is the account being locked and loginUid is the current account, read from
     * AccountManager, so a user must be logged in. expire and reason are forwarded as given, with
     * no format checked here.
     */
    public void enableLock(String uid, String expire, String reason, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addBodyParam("uid", uid);
        params.addBodyParam("loginUid", AccountManager.getInstance().getCurrentUser().uid);
        params.addBodyParam("expire", expire);
        params.addBodyParam("reason", reason);
        client.post("http://service.example/vaccine/api/bbs/userlocking/enable", params, responseCallback);
    }

    /**
     * Sends the same uid and loginUid pair as enableLock, without expire or reason.
     */
    public void disableLock(String uid, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addBodyParam("uid", uid);
        params.addBodyParam("loginUid", AccountManager.getInstance().getCurrentUser().uid);
        client.post("http://service.example/vaccine/api/bbs/userlocking/disable", params, responseCallback);
    }

    /**
     * id is sent under the banID key, unlike the uid used by the other calls.
     */
    public void getLockDetail(String id, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("banID", id);
        client.get("http://service.example/vaccine/api/bbs/userlocking/detail", params, responseCallback);
    }
}

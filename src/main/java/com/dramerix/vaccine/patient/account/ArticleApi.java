/*
 * Wraps the article endpoints: share counting, listing by place or by tab, second-level tabs and
 * the current user's collection. Each call builds a fresh SignedRequest and hands the caller's
 * callback to this instance's HttpClient. Unlike AppointmentApi, this class is not a singleton, so
 * every new ArticleApi owns its own client. Calls made on behalf of the user read the uid from
 * AccountManager's current user, which must be present.
 */
package com.dramerix.vaccine.patient.account;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.HttpClient;

import java.util.Map;

public class ArticleApi {
    private HttpClient client;

    public ArticleApi() {
        client = new HttpClient();
    }

    public void addShare(String id, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("articleid", id);
        client.get("http://service.example/vaccine/api/article/addShare", params, responseCallback);
    }

    /**
     * useplace is added before reqParams; if reqParams also contains useplace, how the duplicate
     * is settled depends on SignedRequest.
     */
    public void queryArticles(String useplace, Map<String, String> reqParams, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("useplace", useplace);
        params.addQueryParams(reqParams);
        client.get("http://service.example/vaccine/api/article/query", params, responseCallback);
    }

    /**
     * isCancel chooses both the path and the HTTP verb: true sends DELETE to the cancel path, and
     * false sends GET to collect. Both carry the same articleid and uid.
     */
    public void toggleCollect(String id, boolean isCancel, ToastResponseCallback responseCallback) {
        SignedRequest params  = new SignedRequest();
        params.addQueryParam("articleid", id);
        params.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        if(isCancel) {
            client.delete("http://service.example/vaccine/api/article/cancle", params, responseCallback);
        } else {
            client.get("http://service.example/vaccine/api/article/collect", params, responseCallback);
        }

    }

    /**
     * The current uid selects whose collection is read; reqParams adds any further query keys.
     */
    public void getCollectedArticles(Map<String, String> reqParams, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        params.addQueryParams(reqParams);
        client.get("http://service.example/vaccine/api/article/collects", params, responseCallback);
    }

    /**
     * Second-level tabs under the given tab id, sent as tabid.
     */
    public void getTabLevel2(String tabId, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("tabid", tabId);
        client.get("http://service.example/vaccine/api/article/getlevel2Tab", params, responseCallback);
    }

    /**
     * Reuses the tabid key, here with a second-level id, plus any caller keys from reqParams.
     */
    public void queryTabArticles(String level2TabId, Map<String, String> reqParams, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("tabid", level2TabId);
        params.addQueryParams(reqParams);
        client.get("http://service.example/vaccine/api/article/queryTab", params, responseCallback);
    }

    /**
     * The caller supplies the article key in reqParams; only uid is added here.
     */
    public void isCollected(Map<String, String> reqParams, ToastResponseCallback responseCallback) {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        params.addQueryParams(reqParams);
        client.get("http://service.example/vaccine/api/article/isCollect", params, responseCallback);
    }
}

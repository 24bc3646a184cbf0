/*
 * Fetches the current user's system notices as a signed GET, with the caller's paging parameters
 * merged in after uid. Results arrive only through the callback.
 */
package com.dramerix.vaccine.patient.account;

import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.support.HttpClient;

import java.util.Map;

public class SysNoticeApi {

    /**
     * Each instance creates its own client.
     */
    private HttpClient client = new HttpClient();

    public void loadSysNotices(Map<String, String> params, ToastResponseCallback callback) {
        SignedRequest request = new SignedRequest();
        request.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
        request.addQueryParams(params);
        client.get("http://api.service.example/vaccine/api/bbs/msg/sysnotice/list", request, callback);
    }
}

/*
 * The second stage of HospitalRepository.checkSurvey. It receives whether the survey for appointId
 * was already submitted, then either answers the caller directly or sends the enableSur request.
 * Start, error, finish and the toast choice are all forwarded to the caller's callback.
 */
package com.dramerix.vaccine.patient.account;

import com.dramerix.vaccine.patient.entity.SurveyListResponse;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class SurveyCheckCallback extends ToastResponseCallback<Boolean> {
    final HospitalRepository owner;
    final ToastResponseCallback callback;
    final String appointId;
    SurveyCheckCallback(HospitalRepository owner, ToastResponseCallback callback,String appointId) {
        this.owner = owner;
        this.callback = callback;
        this.appointId = appointId;
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onStart();
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        super.onSuccess(aBoolean);
        // When true, the caller gets a SurveyListResponse with only hasSubmit set, followed by
        // onFinish.
        if (aBoolean) {
            // 已提交问卷
            SurveyListResponse surveyListResponse = new SurveyListResponse();
            surveyListResponse.hasSubmit = aBoolean;
            callback.onSuccess(surveyListResponse);
            callback.onFinish();
        } else {
            // 未提交问卷
            SignedRequest params = new SignedRequest();
            params.addQueryParam("appointid", appointId);
            params.addQueryParam("uid", AccountManager.getInstance().getCurrentUser().uid);
            owner.client.get("http://service.example/vaccine/api/survey/enableSur", params, callback);
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        callback.onError(e);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        callback.onFinish();
    }

    @Override
    public boolean shouldToast() {
        return callback.shouldToast();
    }
}

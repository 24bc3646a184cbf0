/*
 * Sits between a caller's callback and the hospital info request, forwarding start, success, error
 * and finish after the base handling. A successful result is first stored in
 * HospitalRepository.cachedHospital, which lets the next getHospital call for the same id answer
 * without a request. Whether to toast follows the wrapped callback.
 */
package com.dramerix.vaccine.patient.account;

import com.dramerix.vaccine.patient.entity.Hospital;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

class HospitalCallback extends ToastResponseCallback<Hospital> {
    final HospitalRepository owner;
    final ToastResponseCallback callback;
    HospitalCallback(HospitalRepository owner, ToastResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.onStart();
    }

    @Override
    public void onSuccess(Hospital hospital) {
        super.onSuccess(hospital);
        owner.cachedHospital = hospital;
        callback.onSuccess(hospital);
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

/*
 * Receives the result of AccountManager.fetchQiniuToken and connects it to the upload. It forwards
 * onStart to the caller's callback. On success it copies token, expiry and domain onto the
 * CircleCreator and starts putFile with the stored key, path and completion handler. In onFinish
 * it reports a network error when the token request did not succeed.
 */
package com.dramerix.vaccine.patient.component.upload;

import com.qiniu.android.storage.UpCompletionHandler;
import com.dramerix.vaccine.patient.entity.QiniuToken;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.exception.ApiException;

class QiniuTokenCallback extends ToastResponseCallback<QiniuToken> {

    final CircleCreator uploader;
    final ToastResponseCallback callback;
    final String fileKey;
    final String filePath;
    final UpCompletionHandler handler;

    QiniuTokenCallback(CircleCreator circleCreator, ToastResponseCallback callback, String fileKey, String filePath, UpCompletionHandler handler) {
        this.uploader = circleCreator;
        this.callback = callback;
        this.fileKey = fileKey;
        this.filePath = filePath;
        this.handler = handler;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onSuccess(QiniuToken qiniuToken) {
        super.onSuccess(qiniuToken);
        // These fields must be set before putFile, which sends token, and before the upload
        // completes, when the handlers read domain.
        uploader.token = qiniuToken.token;
        uploader.expires = qiniuToken.expires;
        uploader.domain = qiniuToken.domain;
        try {
            uploader.putFile(fileKey, filePath, handler);
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onError(new ApiException("上传失败"));
            callback.onFinish();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // succeeded comes from the ToastResponseCallback base class. After a successful token
        // fetch nothing is forwarded here, so the caller's onFinish comes from the upload path
        // instead.
        if (!succeeded) {
            if (callback != null) {
                callback.onError(new ApiException("网络连接异常"));
                callback.onFinish();
            }
        }
    }
}

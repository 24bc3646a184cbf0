/*
 * Completion handler for CircleCreator.uploadImage that reports a finished upload to the caller as
 * a URL string. The URL is built from the domain stored on the CircleCreator by the token fetch
 * and the caller's key.
 */
package com.dramerix.vaccine.patient.component.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.exception.ApiException;

import org.json.JSONObject;

class ImageUrlUploadCallback implements UpCompletionHandler {
    final CircleCreator uploader;
    final ToastResponseCallback<String> callback;
    /**
     * Holds the caller-chosen upload key, not a local path; it forms the last segment of the URL.
     */
    final String filePath;

    ImageUrlUploadCallback(CircleCreator uploader, ToastResponseCallback<String> callback, String filePath) {
        this.uploader = uploader;
        this.callback = callback;
        this.filePath = filePath;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        // With a null callback the result is dropped. Success sends onSuccess, failure sends
        // onError, and onFinish follows either.
        if (callback != null) {
            if (info.isOK()) {
                callback.onSuccess("http://" + uploader.domain + "/" + filePath);
                callback.onFinish();
            } else {
                callback.onError(new ApiException("上传失败"));
                callback.onFinish();
            }
        }
    }
}

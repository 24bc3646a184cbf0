/*
 * Completion handler for CircleCreator.uploadOrUpdatePhoto when a new file was picked. On success
 * it passes the photo URL, the stored icon value and the callback to
 * AccountManager.updateNickname. On failure it sends an upload error and onFinish to a non-null
 * callback.
 */
package com.dramerix.vaccine.patient.component.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.exception.ApiException;

import org.json.JSONObject;

class PhotoUploadCallback implements UpCompletionHandler {
    final CircleCreator uploader;
    final String fileName;
    /**
     * Receives the icon argument of uploadOrUpdatePhoto and passes it on unchanged as
     * updateNickname's second argument.
     */
    final String userId;
    final ToastResponseCallback callback;
    PhotoUploadCallback(CircleCreator circleCreator,String fileKey, String userId, ToastResponseCallback callback) {
        this.uploader = circleCreator;
        this.fileName = fileKey;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            // On success this handler does not call onFinish itself; it leaves that to
            // updateNickname, which receives the callback.
            AccountManager.getInstance().updateNickname("http://" + uploader.domain + "/" + fileName, userId, callback);
        } else {
            if (callback != null) {
                callback.onError(new ApiException("上传失败"));
                callback.onFinish();
            }
        }
    }
}

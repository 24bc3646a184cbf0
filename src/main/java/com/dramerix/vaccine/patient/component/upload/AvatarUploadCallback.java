/*
 * CircleCreator.uploadAvatar passes this completion handler to the upload manager, and it turns a
 * finished avatar upload into a profile update. It reads the domain that QiniuTokenCallback stored
 * on the shared CircleCreator before the upload started.
 */
package com.dramerix.vaccine.patient.component.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.exception.ApiException;

import org.json.JSONObject;

/**
 * Finishes an avatar upload. On success the callback goes to updateAvatar, which reports the
 * outcome. On failure a non-null callback gets onError, then onFinish.
 */
class AvatarUploadCallback implements UpCompletionHandler {
    final CircleCreator uploader;
    /**
     * Holds the generated upload key, not a local path; it becomes the last segment of the avatar
     * URL.
     */
    final String fileName;
    final ToastResponseCallback callback;

    AvatarUploadCallback(CircleCreator circleCreator,String fileKey, ToastResponseCallback callback) {
        this.uploader = circleCreator;
        this.fileName = fileKey;
        this.callback = callback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            AccountManager.getInstance().updateAvatar("http://" + uploader.domain + "/" + fileName, callback);
        } else {
            if (callback != null) {
                callback.onError(new ApiException("上传失败"));
                callback.onFinish();
            }
        }
    }
}

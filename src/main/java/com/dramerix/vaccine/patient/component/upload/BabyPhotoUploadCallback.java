/*
 * Completion handler built by CircleCreator.uploadBabyPhoto. On success it forwards the photo URL
 * to AccountManager.updateBabyPhoto, which takes over the callback. On failure it reports an
 * upload error to a non-null callback and then finishes it.
 */
package com.dramerix.vaccine.patient.component.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;
import com.belvalin.hs.healthcloud.common.exception.ApiException;

import org.json.JSONObject;

class BabyPhotoUploadCallback implements UpCompletionHandler {
    final CircleCreator uploader;
    /**
     * Holds the generated upload key passed by uploadBabyPhoto, not a local file path; it becomes
     * the last segment of the photo URL.
     */
    final String filePath;
    final ToastResponseCallback callback;
    BabyPhotoUploadCallback(CircleCreator circleCreator,String filePath, ToastResponseCallback callback) {
        this.uploader = circleCreator;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void complete(String key, ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            AccountManager.getInstance().updateBabyPhoto( "http://" + uploader.domain + "/" + filePath, callback);
        } else {
            if (callback != null) {
                callback.onError(new ApiException("上传失败"));
                callback.onFinish();
            }
        }
    }
}

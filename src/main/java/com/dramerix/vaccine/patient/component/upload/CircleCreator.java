/*
 * Entry point for image uploads. Each upload method chooses an upload key (a millisecond timestamp
 * plus ".jpg", unless the caller names one) and a completion handler, then uploadWithToken asks
 * AccountManager for an upload token. QiniuTokenCallback writes the token, expiry and domain into
 * this instance's fields and calls putFile. The completion handler later builds the file's URL
 * from domain and key. All instances share one static UploadManager bound to a single upload host.
 */
package com.dramerix.vaccine.patient.component.upload;

import android.content.Context;
import android.text.TextUtils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.dramerix.vaccine.patient.account.AccountManager;
import com.dramerix.vaccine.patient.entity.BabyInfo;
import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.async.ToastResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class CircleCreator {
    /**
     * QiniuTokenCallback overwrites this with the fetched token before calling putFile, and
     * putFile sends whatever value is here.
     */
    String token = "YOUR_QINIU_UPLOAD_TOKEN";
    public String domain;
    public String expires;
    private Context context;
    /**
     * Static, so every instance shares one UploadManager; it is built again only when the upload
     * host changes.
     */
    private static UploadManager uploadManager;
    private static String uploadHost;
    private AccountManager apiClient;

    public CircleCreator(Context context) {
        super();
        this.context = context;
        this.apiClient = AccountManager.getInstance();
        // A fixed upload host; the vaccine.server setting points it at another server.
        String server = System.getProperty("vaccine.server");
        String host = server == null ? "upwelcome.qiniu.com" : server.replaceFirst("^https?://", "");
        // Double-checked: the outer test skips the lock once a manager for this host exists. The
        // inner test, run under the class lock, stops two threads from both rebuilding. A host
        // different from uploadHost replaces the shared manager for every instance.
        if (uploadManager == null || !host.equals(uploadHost)){
            synchronized (CircleCreator.class){
                if(uploadManager == null || !host.equals(uploadHost)){
                    Zone zone = new FixedZone(new String[]{host});
                    // The fixed zone pins uploads to exactly this one host, and the configuration
                    // sends them over plain HTTP.
                    Configuration config = new Configuration.Builder().zone(zone).useHttps(false).build();
                    uploadManager = new UploadManager(config);
                    uploadHost = host;
                }
            }
        }

    }

    /**
     * 以当前时间生成上传文件名
     *
     * @return filename.jpg
     */
    public static String generateFileName() {
        // Two calls within the same millisecond return the same key.
        return System.currentTimeMillis() + ".jpg";
    }

    public void uploadAvatar(String filePath, ToastResponseCallback<User> callback) {
        String fileKey = generateFileName();
        uploadWithToken(fileKey, filePath, callback, new AvatarUploadCallback(this,fileKey, callback));
    }

    /**
     * QiniuTokenCallback calls this once token holds a fresh value. It uploads the local file at
     * filePath under fileKey, and the handler receives the result.
     */
    public void putFile(String fileKey, String filePath, UpCompletionHandler upCompletionHandler) {

        Map<String,String> params = new HashMap<String,String>();

        params.put("x:foo", "fooval");

        UploadOptions uploadOptions = new UploadOptions(params,null,true,null,null);

        uploadManager.put(filePath, fileKey, token, upCompletionHandler,uploadOptions);
    }


    public void uploadOrUpdatePhoto(String filePath, String icon, ToastResponseCallback<User> callback) {

        // With no new file, the profile update runs at once with an empty string in place of the
        // photo URL, skipping the token fetch and the upload.
        if(TextUtils.isEmpty(filePath)){
            AccountManager.getInstance().updateNickname("",icon,callback);
        } else {
            String fileKey = generateFileName();
            uploadWithToken(fileKey, filePath, callback, new PhotoUploadCallback(this,fileKey, icon, callback));
        }

    }

    /**
     * 获取七牛token，成功后调用{@link #putFile(String, String, UpCompletionHandler)} 上传文件
     * 上传成功后文件地址是 "http://" + domain + "/" + fileKey
     *
     * @param fileKey 上传到七牛后的唯一key
     * @param filePath 本地路径
     * @param callback 接收开始、失败和结束通知的回调
     * @param upCompletionHandler 七牛上传结果回调
     */
    public void uploadWithToken(String fileKey, String filePath, ToastResponseCallback callback, UpCompletionHandler upCompletionHandler) {
        // Only starts the token fetch. The upload itself begins in QiniuTokenCallback.onSuccess,
        // so this returns before any file is sent.
        apiClient.fetchQiniuToken(new QiniuTokenCallback(this, callback, fileKey, filePath, upCompletionHandler));
    }


    public void uploadBabyPhoto(String filePath, ToastResponseCallback<BabyInfo> callback) {
        String fileKey = generateFileName();
        uploadWithToken(fileKey, filePath, callback, new BabyPhotoUploadCallback(this,fileKey, callback));
    }

    public void uploadImage(String fileName, String filePath, ToastResponseCallback<String> callback) {
        // Unlike the other upload methods, the caller supplies the key here, and the result is a
        // bare URL rather than a profile update.
        uploadWithToken(fileName, filePath, callback, new ImageUrlUploadCallback(this, callback, fileName));
    }
}

/*
 * A lazily created singleton that fetches the remote app configuration, stores it in
 * AppConfigCache and downloads the advertisement image into AppStorage.imageDir, named by the MD5
 * of its URL. loadAppConfig hands the response to AppConfigCallback, which calls back into
 * downloadAdvertisement. ImageDownloadCallback then sets and clears the shared downloading flag.
 * It also uses localImagePath, which isNewImage fills in, to delete the previously stored image
 * file.
 */
package com.dramerix.vaccine.patient.account;

import android.text.TextUtils;

import com.dramerix.vaccine.patient.cache.AppConfigCache;
import com.dramerix.vaccine.patient.config.AppStorage;
import com.dramerix.vaccine.patient.entity.AppConfig;
import com.belvalin.hs.healthcloud.common.http.DownloadOptions;
import com.belvalin.hs.healthcloud.common.support.HttpClient;
import com.belvalin.hs.healthcloud.common.support.StringUtil;

import java.io.File;

public class AppConfigManager {
    private HttpClient client;
    private static AppConfigManager instance;
    /**
     * Package-private so AppConfigCallback can store a newly received config through it.
     */
    AppConfigCache appConfigCache;
    /**
     * Local file path of the stored advertisement's image, written by isNewImage and read by
     * ImageDownloadCallback when it deletes the older image.
     */
    String localImagePath;
    /**
     * Set to true in ImageDownloadCallback.onStart and back to false on every outcome; while it is
     * true, downloadAdvertisement starts nothing new.
     */
    boolean downloading;

    private AppConfigManager() {
        client = new HttpClient();
        appConfigCache = new AppConfigCache();
        downloading = false;
    }

    public static AppConfigManager getInstance() {
        if(instance == null) {
            synchronized (AppConfigManager.class) {
                if(instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a URL to imageDir/<md5 of URL>.jpg, so the same URL always gives the same file; null or
     * empty input is returned unchanged.
     */
    public static String getImagePath(String imageUrl) {
        return !TextUtils.isEmpty(imageUrl) ? AppStorage.imageDir + "/" +
                StringUtil.md5(imageUrl) + ".jpg" : imageUrl;
    }

    public void loadAppConfig(ConfigCallback configCallback) {
        SignedRequest params = new SignedRequest();
        client.get("http://service.example/vaccine/api/common/appConfig" ,params, new AppConfigCallback(this, configCallback));
    }


    public void downloadAdvertisement(AppConfig.Advertisement advertisement) {
        if (advertisement != null) {
            String imageUrl = advertisement.imgUrl;
            // When this is called from AppConfigCallback, the cache already holds this same
            // config, so getAdvertisement returns the same imgUrl and the check comes down to
            // whether that URL's file is already on disk.
            if (!TextUtils.isEmpty(imageUrl) && !downloading && isNewImage(getAdvertisement(), imageUrl)) {
                File localFile = new File(AppStorage.imageDir);
                if (!localFile.exists()) {
                    // Creates the image directory and any missing parents before the first
                    // download writes into it.
                    localFile.mkdirs();
                }
                String targetPath  = getImagePath(imageUrl);
                DownloadOptions options = new DownloadOptions();
                // Asks for a resumable transfer to the fixed target path.
                options.setResumable(true);
                client.download(imageUrl, targetPath, options
                        , new ImageDownloadCallback(this, targetPath));
            }
        }
    }

    public boolean isNewImage(AppConfig.Advertisement advertisement, String cachedImageUrl) {
        // 判断广告路径是否为新路径,如果是新路径,返回true
        if (advertisement != null) {
            // Side effect: records the stored advertisement's image path for
            // ImageDownloadCallback, even when the method then returns true.
            localImagePath = getImagePath(advertisement.imgUrl);
            // Example: a stored URL A whose file exists, checked against A, gives false; checked
            // against B, or with A's file missing, it gives true.
            if (new File(localImagePath).exists() && advertisement.imgUrl.equals(cachedImageUrl)) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    public interface ConfigCallback {
        void onSuccess();
        void onFailure();
    }

    public AppConfig getAppConfig() {
        return appConfigCache.getAppConfig();
    }

    public AppConfig.Advertisement getAdvertisement(){
        return appConfigCache.getAdvertisement();
    }

    public AppConfig.UpdateInfo getUpdateInfo(){
        return appConfigCache.getUpdateInfo();
    }
}

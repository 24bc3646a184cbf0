/*
 * Stores the single app config in preferences under key_app_config through PrefsUtil, and reads
 * back either the whole config or only its advertisement or update info. Nothing is kept in
 * memory: every getter loads the stored value again, so the next read sees a setAppConfig call.
 * Each getter returns null when nothing is stored.
 */
package com.dramerix.vaccine.patient.cache;

import com.dramerix.vaccine.patient.BaseApp;
import com.dramerix.vaccine.patient.entity.AppConfig;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;

public class AppConfigCache{
    public AppConfig getAppConfig() {
        AppConfig appConfig = PrefsUtil.get(BaseApp.getContext(), "key_app_config", AppConfig.class);
        if (appConfig == null) {
            return null;
        }
        return appConfig;
    }

    /**
     * Overwrites any earlier config under the same key.
     */
    public void setAppConfig(AppConfig recipeMain) {
        PrefsUtil.put(BaseApp.getContext(), "key_app_config", recipeMain);
    }

    public AppConfig.Advertisement getAdvertisement() {
        AppConfig appConfig =  PrefsUtil.get(BaseApp.getContext(), "key_app_config", AppConfig.class);
        if(appConfig != null) {
            return appConfig.advertisement;
        } else  {
            return null;
        }
    }

    public AppConfig.UpdateInfo getUpdateInfo() {
        AppConfig appConfig =  PrefsUtil.get(BaseApp.getContext(), "key_app_config", AppConfig.class);
        if(appConfig != null) {
            return appConfig.updateInfo;
        } else  {
            return null;
        }
    }
}

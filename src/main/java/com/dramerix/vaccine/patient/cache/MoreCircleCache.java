/*
 * Stores one MoreCircleData in preferences under a single key: set overwrites it, get reads it
 * back and clear removes the key.
 */
package com.dramerix.vaccine.patient.cache;

import com.dramerix.vaccine.patient.BaseApp;
import com.dramerix.vaccine.patient.entity.MoreCircleData;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;

public class MoreCircleCache {

    public MoreCircleData getCircleData() {
        return PrefsUtil.get(BaseApp.getContext(), "key_more_circle_data", MoreCircleData.class);
    }

    public void setCircleData(MoreCircleData data) {
        PrefsUtil.put(BaseApp.getContext(), "key_more_circle_data", data);
    }

    public void clearCircleData() {
        PrefsUtil.remove(BaseApp.getContext(), "key_more_circle_data");
    }
}

/*
 * Keeps the home screen data and the reservation data in preferences under two separate keys, so
 * each can be saved, read and cleared on its own.
 */
package com.dramerix.vaccine.patient.cache;

import com.dramerix.vaccine.patient.BaseApp;
import com.dramerix.vaccine.patient.entity.Home;
import com.dramerix.vaccine.patient.entity.IsCanReservation;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;

public class HomeCache {
    public Home getHome() {
        return PrefsUtil.get(BaseApp.getContext(), "key_home_data", Home.class);
    }

    public void setHome(Home data) {
        PrefsUtil.put(BaseApp.getContext(), "key_home_data", data);
    }

    public void setAppointData(IsCanReservation data) {
        PrefsUtil.put(BaseApp.getContext(), "key_home_appoint_data", data);
    }

    /**
     * Writes an empty string over the entry instead of removing the key, unlike clearAppointData.
     */
    public void clearHome() {
        PrefsUtil.put(BaseApp.getContext(), "key_home_data", "");
    }

    public IsCanReservation getAppointData() {
        return PrefsUtil.get(BaseApp.getContext(), "key_home_appoint_data", IsCanReservation.class);
    }

    public void clearAppointData() {
        PrefsUtil.remove(BaseApp.getContext(), "key_home_appoint_data");
    }

}

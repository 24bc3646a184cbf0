/*
 * Persists the current User in preferences under the user_info key.
 */
package com.dramerix.vaccine.patient.cache;

import com.dramerix.vaccine.patient.BaseApp;
import com.dramerix.vaccine.patient.entity.User;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;

public class UserCache {
    public User getUser() {
        User user =  PrefsUtil.get(BaseApp.getContext(), "user_info", User.class);
        return user;
    }

    public void setUser(User c) {
        PrefsUtil.put(BaseApp.getContext(), "user_info", c);
    }

    /**
     * Clears by writing an empty string over the entry rather than removing the key.
     */
    public void clearUser() {
        PrefsUtil.put(BaseApp.getContext(), "user_info", "");
    }

    /**
     * Same as setUser: the whole stored user is replaced, not merged field by field.
     */
    public void updateUser(User user) {
        setUser(user);
    }
}

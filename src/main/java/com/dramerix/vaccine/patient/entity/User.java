/*
 * Holds account and profile data for one user and builds signed requests for registration,
 * password login and code login from its own mobile, pwd and verify_code fields. Each builder
 * creates a new SignedRequest from the current field values, so those fields must be set before
 * the call. Baby data is kept twice: as one private selected BabyInfo and as a public list.
 */
package com.dramerix.vaccine.patient.entity;

import com.dramerix.vaccine.patient.account.SignedRequest;

import java.util.ArrayList;
import java.util.List;

public class User {

    public String uid;
    public String mobile;
    public String pwd;
    public String nickname;
    public boolean nicknameEnable = true;
    public String token;
    public String verify_code;
    public String avatar;
    public String display;
    public String gender;
    public String birthday;

    public String talkpwd;
    public String talkid;
    public boolean isBBsAdmin;

    public boolean isEMLogin;
    public String fansCount;
    public String attentCount;

    public boolean bindChild;

    public boolean isChanged;

    /**
     * Read through getBabyInfo, which never returns null.
     */
    private BabyInfo babyInfo;

    /**
     * All babies of the parent, as BabyService last received them.
     */
    public List<BabyInfo> babyInfoList = new ArrayList<BabyInfo>();

    /**
     * Registration sends body params while the login builders send query params.
     */
    public SignedRequest buildRegistParams() {
        SignedRequest params = new SignedRequest();
        params.addBodyParam("mobile", mobile);
        params.addBodyParam("code", verify_code);
        params.addBodyParam("password", pwd);
        return params;
    }


    /**
     * Password login: mobile and password as query params, with no code.
     */
    public SignedRequest buildLoginParams() {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("mobile", mobile);
        params.addQueryParam("password", pwd);
        return params;
    }

    /**
     * Code login: mobile and verify_code as query params, with no password.
     */
    public SignedRequest buildFastLoginParams() {
        SignedRequest params = new SignedRequest();
        params.addQueryParam("mobile", mobile);
        params.addQueryParam("code", verify_code);
        return params;
    }

    public String key;

    /**
     * When none is set, returns a new empty BabyInfo that is not stored, so changes made to it are
     * lost; call setBabyInfo to keep one.
     */
    public BabyInfo getBabyInfo() {
        return babyInfo == null ? new BabyInfo() : babyInfo;
    }

    /**
     * Returns the live list itself, so a caller's edits change this user's list.
     */
    public List<BabyInfo> getBabyInfoList() {
        return babyInfoList;
    }

    public void setBabyInfo(BabyInfo babyInfo) {
        this.babyInfo = babyInfo;
    }
}

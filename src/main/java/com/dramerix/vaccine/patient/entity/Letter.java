package com.dramerix.vaccine.patient.entity;

/**
 * 站内信
 */
public class Letter {
    public String uid;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 是否选中
     */
    public boolean isChecked;

    /**
     * Declaring this constructor removes Java's implicit no-argument one.
     */
    public Letter(String uid) {
        isChecked = false;
        this.uid = uid;
    }
}

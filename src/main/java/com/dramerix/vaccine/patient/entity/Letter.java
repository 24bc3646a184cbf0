package com.dramerix.vaccine.patient.entity;

/**
 * 站内信
 */
public class Letter {
    public int id;
    public String uid;
    public String content;
    public String createTime;
    /**
     * 头像
     */
    public String avatar;
    /**
     * 是否选中
     */
    public boolean isChecked;

    /**
     * The no-argument one is for the JSON parser (letters loaded by LetterService).
     */
    public Letter() {
    }

    public Letter(String uid) {
        isChecked = false;
        this.uid = uid;
    }
}

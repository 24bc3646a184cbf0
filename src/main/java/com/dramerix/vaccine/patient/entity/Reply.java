/*
 * One reply in a topic, with author details, its floor and the topic it belongs to, and optionally
 * the comment it quotes. Both it and the quoted comment pick the text to show from their own
 * status.
 */
package com.dramerix.vaccine.patient.entity;

import java.io.Serializable;

public class Reply implements Serializable {
    public String commentId;
    public String uid;
    public String avatar;
    public String nickName;
    public boolean isOwner;
    public boolean isAdmin;
    public int status; //0是被禁言，1是正常，2是被河蟹
    public String babyAge;
    public String content;
    public int floor;
    public String createTime;
    public String topicId;
    public String topicUid;
    public String topicTitle;
    /**
     * Marked transient, so Java serialization of a Reply drops the quoted comment and it comes
     * back null.
     */
    public transient ReferInfo referCommentInfo;

    /**
     * Returns the raw content only when status is 1; status 2 gives one fixed notice, and every
     * other value, 0 included, gives a second fixed notice.
     */
    public String getReplyContent() {
        return status == 1 ? content : status == 2 ? "该评论已被河蟹～" : "该用户已被禁言～";
    }

    public static class ReferInfo {
        public String referNickName;
        public String referUid;
        public boolean isOwner;
        public boolean isAdmin;
        public String content;
        public int floor;
        public int status;
        public String createTime;

        /**
         * Same status mapping as the outer getReplyContent, applied to the quoted comment's own
         * status.
         */
        public String getReplyContent() {
            return status == 1 ? content : status == 2 ? "该评论已被河蟹～" : "该用户已被禁言～";
        }
    }
}

/*
 * Request body for a reply: the user, the topic, the text and a referred comment id.
 */
package com.dramerix.vaccine.patient.entity;

public class ReplyPost {
    public String uid;
    public String topicId;
    public String content;
    public String referCommentId;
}

/*
 * Serializable summary of a forum topic: its text, an image list and count, its circle, author
 * details, status flags and time strings.
 */
package com.dramerix.vaccine.patient.entity;

import java.io.Serializable;
import java.util.List;

public class TopicItem implements Serializable {

    public String id;
    public String title;
    public String content;
    public List<String> imgs;
    public boolean isVote;
    public int imgCount;
    public String publishTime;
    public String circleId;
    public String circleName;
    /**
     * Kept as a String; TopicDetail.hasComment parses it and treats any value that fails to parse
     * as having comments.
     */
    public String commentCount;
    public String uid;
    public String nickName;
    public String avatar;
    public String babyAge;
    public int status;
    public boolean isBest;
    public boolean isAdmin;
    public String lastCommentTime;

}

/*
 * Serializable topic being written: circle details, title, text, image paths, vote options, photo
 * models, a time value and the author uid.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicPost implements Serializable {
    public String circlrId;
    public String circleName;
    public String circleIcon;
    public String title;
    public String content;
    /**
     * imgs and photoModels start as empty lists so callers can add to them at once, while
     * voteItems starts null.
     */
    public List<String> imgs = new ArrayList<>();
    public List<String> voteItems;
    public List<PhotoModel> photoModels = new ArrayList<>();
    public long time;
    public String uid;

    public TopicPost(){}


}

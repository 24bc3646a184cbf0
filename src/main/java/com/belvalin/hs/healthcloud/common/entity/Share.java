/*
 * Carries shareable content: a thumbnail, a title, a description, a link and a local thumbnail
 * path. Fastjson maps the JSON keys desc and url onto brief and shareUrl.
 */
package com.belvalin.hs.healthcloud.common.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class Share {

    public String thumb;

    public String title;

    @JSONField(name = "desc")
    public String brief;

    @JSONField(name = "url")
    public String shareUrl;

    public String thumb_local_path;

    @Override
    public String toString() {
        // Wraps each string in single quotes; a null field prints as null.
        return ("Share{" +
                "thumb='" + thumb + '\'' +
                ", title='" + title + '\'' +
                ", brief='" + brief + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", thumb_local_path='" + thumb_local_path + '\'' +
                '}');
    }
}

/*
 * List response of article tabs. The nested ArticleTab is Serializable so a tab can travel in
 * Intent extras, and every field, dates and flags included, is a string.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

import java.io.Serializable;

public class ArticleTabResponse extends BaseListResponse<ArticleTabResponse.ArticleTab> {
    public static class ArticleTab implements Serializable {
        public String delflag;
        public String createTime;
        public String id;
        public String img;
        public String isalive;
        public String parent;
        public String name;
        public String type;
    }
}

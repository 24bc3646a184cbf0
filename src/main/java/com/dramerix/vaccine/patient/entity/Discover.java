/*
 * Data holder for the discover screen: advertisements and article tabs. Its ArticleTab differs
 * from ArticleTabResponse.ArticleTab: it holds createTime as a long and parent as Object, and it
 * is not Serializable. Every time field on AppAdvertisement is a long.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;

public class Discover {
    public List<AppAdvertisement> appAdvertisements;
    public List<ArticleTab>       articleTabList;

    public static class AppAdvertisement {
        public String id;

        public String mainTitle;
        public String subTitle;
        public String imgUrl;
        public String hoplinks;
        public int    durations;
        public long   endTime;
        public int adcode;
        public String position;
        public String sequence;
        public int delFlag;
        public long startTime;
        public long   createTime;
        public int    allowClose;
        public long   update_time;
    }

    public static class ArticleTab {

        public String delflag;
        public long   createTime;
        public String id;
        public String img;
        public String isalive;
        /**
         * Object accepts any JSON shape, so check the runtime type before use.
         */
        public Object parent;
        public String name;
        public String type;
    }
}

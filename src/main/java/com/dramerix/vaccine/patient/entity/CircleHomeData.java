/*
 * Data holder for the circle home screen: a banner list and a list of CircleItem entries, with
 * each Banner carrying an int picOrder.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;

public class CircleHomeData {
    public List<Banner> bannerList;
    public List<CircleItem> myCircleList;

    public static class Banner {
        public String id;
        public String jumpUrl;
        public String pic;
        public int    picOrder;
        public String topicId;
    }
}

/*
 * Circle detail that extends CircleItem, so it inherits id-based equality; it adds a category,
 * counts held as strings and a list of admins.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;

public class CircleInfo extends CircleItem {
    public int            categoryId;
    public String         categoryName;
    public String         circleManCount;
    public String         topicCount;
    public List<AdminList> adminList;

    public static class AdminList {
        public String avatar;
        public String nickname;
        public String id;
    }
}

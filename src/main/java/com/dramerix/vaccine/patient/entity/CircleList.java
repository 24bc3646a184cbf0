/*
 * Circle list entry that extends CircleItem, so equality still compares only id; it adds today's
 * active count, top topics, tabs and an int publish status.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;

public class CircleList extends CircleItem {
    public int                 todayActiveCount;
    public List<TopTopics> topTopics;
    public List<Tabs>      tabs;
    public int             userPublishStatus;

    public static class TopTopics {
        public String  title;
        public String  id;
        public boolean isBest;
        public boolean isVote;
        public int     commentCount;
    }

    public static class Tabs {
        public String tabId;
        public String tabName;
    }
}

/*
 * Extends TopicItem with detail fields: share info, paragraphs with images, vote info, the comment
 * status and the collected and voted flags. hasComment reads the inherited commentCount to tell
 * whether any comment exists.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.Share;

import java.util.ArrayList;
import java.util.List;

public class TopicDetail extends TopicItem {

    /**
     * Transient, like topicContents and voteInfo, so Java serialization skips all three and they
     * come back null.
     */
    public transient Share shareInfo;
    public String createTime;
    public int userCommentStatus;
    public transient List<TopicContent> topicContents;
    public boolean isCollected;
    public boolean isVoted;
    public transient Vote voteInfo;

    /**
     * Parses the inherited commentCount string; "0" gives false, while any other number, or a
     * value that fails to parse such as "abc" or null, gives true.
     */
    public boolean hasComment() {
        try {
            if (Integer.parseInt(commentCount) == 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
    }

    public static class TopicContent {
        public String content;
        public ArrayList<String> imgs;
    }

    /**
     * voteTotalCount is kept apart from the per-item voteCount values and is not derived from them
     * here.
     */
    public static class Vote {
        public String voteId;
        public List<VoteItem> voteItems;
        public int voteTotalCount;
        public static class VoteItem {
            public String itemId;
            public String itemContent;
            public int voteCount;
        }
    }


}

/*
 * Maps a string key to a list of TopicPost drafts; the map starts as an empty HashMap.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDraftData {
    public Map<String, List<TopicPost>> topicPostMap = new HashMap<>();
}

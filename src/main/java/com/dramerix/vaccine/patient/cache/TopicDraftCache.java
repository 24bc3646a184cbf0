/*
 * Saves and restores a single topic draft in preferences; only one key is used, so each setDraft
 * replaces the previous draft.
 */
package com.dramerix.vaccine.patient.cache;

import com.dramerix.vaccine.patient.BaseApp;
import com.dramerix.vaccine.patient.entity.TopicDraftData;
import com.belvalin.hs.healthcloud.common.support.PrefsUtil;

public class TopicDraftCache {
    public TopicDraftData getDraft() {
        return PrefsUtil.get(BaseApp.getContext(), "key_topic_draft_data", TopicDraftData.class);
    }

    public void setDraft(TopicDraftData data) {
        PrefsUtil.put(BaseApp.getContext(), "key_topic_draft_data", data);
    }
}

/*
 * Generic list response typed to TopicItem, adding no fields.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class TopicListResponse extends BaseListResponse<TopicItem> {

}

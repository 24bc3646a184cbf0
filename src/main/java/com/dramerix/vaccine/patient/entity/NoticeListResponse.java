/*
 * Typed version of the shared generic list response that holds Notice elements and adds nothing.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class NoticeListResponse extends BaseListResponse<Notice> {
}

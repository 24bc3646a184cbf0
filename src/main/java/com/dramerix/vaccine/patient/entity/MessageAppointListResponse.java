/*
 * List response typed to MessageAppoint entries through BaseListResponse.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class MessageAppointListResponse extends BaseListResponse<MessageAppoint> {
}

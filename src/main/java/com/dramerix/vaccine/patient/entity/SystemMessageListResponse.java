/*
 * Generic list response typed to SystemMessageItem, with nothing added.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class SystemMessageListResponse extends BaseListResponse<SystemMessageItem> {

}

/*
 * List response typed to MyAppoint entries through BaseListResponse.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class MyAppointListResponse extends BaseListResponse<MyAppoint> {
}

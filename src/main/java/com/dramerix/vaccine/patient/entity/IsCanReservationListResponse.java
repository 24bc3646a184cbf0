/*
 * BaseListResponse typed to IsCanReservation items, with no members of its own.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class IsCanReservationListResponse extends BaseListResponse<IsCanReservation>{
}

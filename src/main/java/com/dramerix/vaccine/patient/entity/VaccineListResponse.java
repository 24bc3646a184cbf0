/*
 * Generic list response typed to VaccineBook.Vaccine, with no added members.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class VaccineListResponse extends BaseListResponse<VaccineBook.Vaccine> {

}

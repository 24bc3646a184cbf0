/*
 * BaseListResponse typed to Home items; it adds no members of its own.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class HomeListResponse extends BaseListResponse<Home> {
}

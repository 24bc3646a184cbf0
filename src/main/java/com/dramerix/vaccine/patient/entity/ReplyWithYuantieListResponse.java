/*
 * Generic list response over Reply elements, with an explicit no-argument constructor and no added
 * fields.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class ReplyWithYuantieListResponse extends BaseListResponse<Reply> {

    public ReplyWithYuantieListResponse() {
    }
}

/*
 * List response of Survey elements extended with a hasSubmit flag.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class SurveyListResponse extends BaseListResponse<Survey> {

    public boolean hasSubmit;

}

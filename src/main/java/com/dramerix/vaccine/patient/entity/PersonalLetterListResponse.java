/*
 * BaseListResponse of LetterConversation items; the letter list screen keeps one for paging state.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class PersonalLetterListResponse extends BaseListResponse<LetterConversation> {
}

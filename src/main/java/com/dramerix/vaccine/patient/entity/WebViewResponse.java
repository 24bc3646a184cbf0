/*
 * Serializable pair of a favorite flag and share data for a web page view.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.Share;

import java.io.Serializable;

public class WebViewResponse implements Serializable {
    public boolean favorite;
    public Share shareDto;
}

/*
 * Holds a token string together with a domain and an expiry, all kept as text.
 */
package com.dramerix.vaccine.patient.entity;

public class QiniuToken {
    public String token;
    public String domain;
    public String expires;

}

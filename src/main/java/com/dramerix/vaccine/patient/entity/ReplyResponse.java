/*
 * Pairs a comment id with its floor, as received in a response.
 */
package com.dramerix.vaccine.patient.entity;

public class ReplyResponse {
    public String commentId;
    public int floor; //楼层号
}

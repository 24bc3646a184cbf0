/*
 * One row of the letter list; the list screen resets noRead to 0 locally when a row is opened or
 * all letters are read.
 */
package com.dramerix.vaccine.patient.entity;

public class LetterConversation {

    public String id;
    public String nickname;
    public String uid;
    public String letterUid;
    public String avatar;
    public String lastLetterContent;
    public String updateTime;
    public int noRead;
}

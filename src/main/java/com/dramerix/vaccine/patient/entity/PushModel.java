/*
 * Holds a push message as four strings: a type, a title, a content and a page, plus a string form
 * for printing.
 */
package com.dramerix.vaccine.patient.entity;

public class PushModel {

    public String forType;
    public String title;
    public String content;
    public String page;

    /**
     * The only forType value this class names as a constant.
     */
    public static final String TYPE_SIGN_UP = "signUpSuccess";

    /**
     * Each string field is quoted, so a null field prints as forType='null' rather than being left
     * out.
     */
    @Override
    public String toString() {
        return "PushModel{" +
                "forType='" + forType + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", page='" + page + '\'' +
                '}';
    }
}

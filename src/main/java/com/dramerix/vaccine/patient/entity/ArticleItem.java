/*
 * Data holder for one article entry; counts such as pv and thumb are kept as strings, not numbers.
 */
package com.dramerix.vaccine.patient.entity;

public class ArticleItem {
    public String id;
    public String title;
    public String share;
    public String collect;
    public String pv;
    /**
     * 点赞数
     */
    public String thumb;
    public String brief;
    public String url;
    public String useplace;
}

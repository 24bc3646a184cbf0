/*
 * List response of Reply elements with next and previous page numbers; the nested Page decides
 * navigation from a current page and a total.
 */
package com.dramerix.vaccine.patient.entity;

import com.belvalin.hs.healthcloud.common.entity.BaseListResponse;

public class ReplyListResponse extends BaseListResponse<Reply> {
    public static class Page {
        public int page;
        public int totalPage;

        /**
         * True while page is below totalPage, e.g. page 2 of 3 has a next page and page 3 of 3
         * does not.
         */
        public boolean hasNext() {
            return this.page < totalPage;
        }

        /**
         * Page 1, or any lower value, reports no previous page.
         */
        public boolean hasPre() {
            return this.page > 1;
        }
    }

    public int nextPage;
    public int prePage;


}

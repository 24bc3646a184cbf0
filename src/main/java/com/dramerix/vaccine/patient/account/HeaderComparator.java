/*
 * Orders Header objects by name with String.compareTo, which is case-sensitive, so SignedRequest
 * can join its headers in a fixed order before signing.
 */
package com.dramerix.vaccine.patient.account;

import com.belvalin.hs.healthcloud.common.http.Header;

import java.util.Comparator;

class HeaderComparator implements Comparator {

    final SignedRequest request;

    public int compareHeaders(Header header1, Header header2) {
        return header1.getName().compareTo(header2.getName());
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // The raw Comparator casts both arguments to Header.
        return compareHeaders((Header)obj1, (Header)obj2);
    }

    HeaderComparator(SignedRequest signedrequest) {
        request = signedrequest;
    }
}

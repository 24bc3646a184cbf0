/*
 * Orders FormParam objects by name with String.compareTo, so SignedRequest signs multipart fields
 * in a fixed order.
 */
package com.dramerix.vaccine.patient.account;

import com.belvalin.hs.healthcloud.common.http.FormParam;

import java.util.Comparator;

class ParamComparator implements Comparator {

    final SignedRequest request;

    public int compareParams(FormParam param1, FormParam param2) {
        return param1.getName().compareTo(param2.getName());
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // The raw Comparator casts both arguments to FormParam.
        return compareParams((FormParam)obj1, (FormParam)obj2);
    }

    ParamComparator(SignedRequest signedrequest) {
        request = signedrequest;
    }
}

/*
 * Plain data holder with two uid strings and a list of integer ids.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;

public class DelLetterEntity {
    public String uid;
    public String letterUid;
    public List<Integer> letterIds;
}

/*
 * Data holder for a circle whose equals and hashCode depend only on id.
 */
package com.dramerix.vaccine.patient.entity;

import android.text.TextUtils;

public class CircleItem {
    public String id;
    public String icon;
    public int    rank;
    public String name;
    public int    ifAttent;
    public String description;

    @Override
    public boolean equals(Object o) {
        if (o instanceof CircleItem) {
            String id2 = ((CircleItem) o).id;
            // Null and empty ids count as equal, so two items without an id match; otherwise the
            // ids must be equal strings.
            return (TextUtils.isEmpty(id2) && TextUtils.isEmpty(id)) || (id2 != null && id2.equals(id));
        }
        return false;
    }


    @Override
    public int hashCode() {
        return TextUtils.isEmpty(id) ? 0 : id.hashCode();
    }
}

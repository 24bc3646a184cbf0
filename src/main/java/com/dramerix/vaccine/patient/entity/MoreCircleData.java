/*
 * Data holder for the more-circles screen, made of categories that each hold CircleItem entries.
 * Both lists start as empty ArrayLists, so they are non-null unless a parser assigns null.
 * MoreCircle mirrors CircleItem's fields but does not extend it, so it lacks the id-based equals.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.ArrayList;
import java.util.List;

public class MoreCircleData {
    public List<MoreCircleCategory> moreCircleCategories = new ArrayList<>();

    public static class MoreCircleCategory {
        public            int             id;
        public            int             rank;
        public            String          name;
        public List<CircleItem> moreCircles = new ArrayList<>();
    }

    public static class MoreCircle {
        public String id;
        public String icon;
        public int    rank;
        public String name;
        public int    ifAttent;
        public String description;
    }
}

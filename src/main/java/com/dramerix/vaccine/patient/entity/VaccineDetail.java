/*
 * Describes one vaccine: a block of text sections, a list of dose and period pairs, and a list of
 * related vaccines.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;

public class VaccineDetail {

    public VaccinedescEntity vaccinedesc;
    public List<VaccineDosEntity> vaccineDos;
    public List<RelatedVaccinesEntity> relatedVaccines;

    public static class VaccinedescEntity {
        public String id;
        public String probably;
        public String forbidden;
        public String effect;
        public String related;
        public String part;
        public String notice;
    }

    public static class VaccineDosEntity {
        public String dose;
        /**
         * Period is text here, while RelatedVaccinesEntity keeps period as an int.
         */
        public String period;
    }

    public static class RelatedVaccinesEntity {
        public String id;
        public int type;
        public String vaccineName;
        /**
         * Declared Object, so any value type fits; callers must check its runtime type before
         * casting.
         */
        public Object dose;
        public int period;
        public String url;
    }
}

/*
 * Holds vaccines as a list of maps, each map keying a string to a list of Vaccine entries.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;
import java.util.Map;

public class VaccineBook {

    public List<Map<String, List<Vaccine>>> vaccineMap;

    /**
     * Keeps type as a String, unlike the int type in Notice.VaccinesEntity and
     * VaccineDetail.RelatedVaccinesEntity.
     */
    public static class Vaccine {
        public String id;
        public String dose;
        public int period;
        public String url;
        public String type;
        public String vaccineName;

    }


}

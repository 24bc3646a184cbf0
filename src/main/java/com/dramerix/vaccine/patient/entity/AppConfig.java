/*
 * Plain data holder for app configuration: a launch advertisement, update info, agreement and
 * reservation texts, rules and a scroll rotation time, with the advertisement and update details
 * grouped in nested types.
 */
package com.dramerix.vaccine.patient.entity;

public class AppConfig {

    public Advertisement advertisement;

    public UpdateInfo updateInfo;
    public String userAgreement;

    public String reservationProcess;
    public String reservationRules;

    public int scrollRotationTime;
    public String vrules;

    public static class Advertisement {
        public int    durations;
        public String imgUrl;
        public String hoplinks;
        public int skip;
        public int display;
    }

    public static class UpdateInfo {
        public String lastVersion;
        public String downloadUrl;
        public String updateLogs;
        public boolean enforceUpdate;
    }
}

/*
 * Data holder for the home screen: the vaccination period name, days left, appointment and vaccine
 * times, the baby's profile, an advertisement, notice tips and a list of vaccines. Nested types
 * hold each part, and BabyInfoDtoEntity repeats BabyInfo's fields plus age.
 */
package com.dramerix.vaccine.patient.entity;

import java.util.List;

public class Home {

    public String                  periodName;
    public AdvertisementEntity     advertisement;
    /**
     * leftDays is an int count, while every time field here is a string, so no date arithmetic
     * happens in this class.
     */
    public int                     leftDays;
    public String                  appointmentTime;
    public String                  hospitalId;
    public List<VaccinesEntity>    vaccines;
    public BabyInfoDtoEntity       babyInfoDto;
    public String                  vaccineTime;
    /**
     * 明天提醒文案
     */
    public String                  tomorrow;
    public String                  day;
    public NoticeTips              noticeTips;

    public static class AdvertisementEntity {
        public String position;
        public String imgUrl;
        public String hoplinks;
    }

    public static class VaccinesEntity {
        public int    period;
        public String dose;
        public String vaccineName;
        public String description;
        public String url;
        public int    type;
        public String id;
    }

    public static class BabyInfoDtoEntity {
        public String photo;
        public String gender;
        public String birthday;
        public String babyName;
        public String age;
        public String id;
        public String parentid;
    }

    public static class NoticeTips {
        public String noticeMsg;
        public String noticeUrl;
    }
}

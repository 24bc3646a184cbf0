/*
 * Data holder for one hospital: identifiers, name, type, level, address, transport, description,
 * picture, phone and hours as strings, with lat and lng as doubles for its position.
 */
package com.dramerix.vaccine.patient.entity;

public class Hospital {
    public String uid;
    public String hospital_id;
    public String hospital_name;
    public String hospital_type;
    public String hospital_level;
    public String short_pinyin;
    public String address_county;
    public String hospital_address;
    public String traffic_bus;
    public String traffic_metro;
    public String hospital_describe;
    public String hospital_picture;
    public String phone;
    public String service_time;
    public String notice;
    public double lat;
    public double lng;
}

/*
 * Login response. getUser copies uid, token and key onto info, changing it in place, or onto a new
 * User when info is null.
 */
package com.dramerix.vaccine.patient.entity;

public class LoginInfo {
    public String token;
    public String key;
    public String uid;
    public User info;

    public User getUser(){
        User temp = info;
        if(temp == null){
            temp = new User();
        }
        temp.uid = uid;
        temp.token = token;
        temp.key = key;
        return temp;
    }

}

/*
 * Records one checklist entry: a creator id and name, a person's name, phone and age, a city by id
 * and name, a company id, ten int answers, an int sum, two notification titles, a float lan/lon
 * position, an availability flag and a Date. Getters exist for creator_id, the name, phone and
 * age, city_name, the ten answers and the position. The fields id, creator_name, city_id,
 * company_id, sum, both titles, available and date are write-only. The class does not compute sum
 * from the answers; keeping them consistent is left to the caller.
 */
package com.tellerex.models;

import java.util.Date;

public class CoronaCheckerModel {

    private String id;
    private String creator_id;
    private String creator_name;
    private String user_name;
    private String user_phone;
    /**
     * user_age is a String, so age comparisons need parsing and a non-numeric value is not
     * rejected here.
     */
    private String user_age;
    private String city_id;
    private String city_name;
    private String company_id;
    /**
     * The ten answer fields are primitive ints defaulting to 0, so an answer that was never set
     * cannot be told apart from an explicit 0; the setters accept any int, including negatives.
     */
    private int out_door;
    private int contact_others;
    private int chronic_diseases;
    private int medical_staff;
    private int heat;
    private int runny_nose;
    private int sneeze;
    private int cough;
    private int sore_throat;
    private int breathing;
    /**
     * sum is stored as given: for example, setting heat to 1 and cough to 1 leaves sum at 0 until
     * setSum(2) is called, since nothing here adds the answers.
     */
    private int sum;
    private String notification_title;
    /**
     * notification_title and notification_title_decorated are stored separately, and neither is
     * derived from the other within this class.
     */
    private String notification_title_decorated;
    /**
     * lan and lon are floats with getters, so an unset position reads back as 0.0.
     */
    private float lan;
    private float lon;
    private boolean available;
    private Date date;

    public CoronaCheckerModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreator_id() {
        return creator_id;
    }

    public void setCreator_id(String creator_id) {
        this.creator_id = creator_id;
    }

    public void setCreator_name(String creator_name) {
        this.creator_name = creator_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public int getOut_door() {
        return out_door;
    }

    public void setOut_door(int out_door) {
        this.out_door = out_door;
    }

    public int getContact_others() {
        return contact_others;
    }

    public void setContact_others(int contact_others) {
        this.contact_others = contact_others;
    }

    public int getChronic_diseases() {
        return chronic_diseases;
    }

    public void setChronic_diseases(int chronic_diseases) {
        this.chronic_diseases = chronic_diseases;
    }

    public int getMedical_staff() {
        return medical_staff;
    }

    public void setMedical_staff(int medical_staff) {
        this.medical_staff = medical_staff;
    }

    public int getHeat() {
        return heat;
    }

    public void setHeat(int heat) {
        this.heat = heat;
    }

    public int getRunny_nose() {
        return runny_nose;
    }

    public void setRunny_nose(int runny_nose) {
        this.runny_nose = runny_nose;
    }

    public int getSneeze() {
        return sneeze;
    }

    public void setSneeze(int sneeze) {
        this.sneeze = sneeze;
    }

    public int getCough() {
        return cough;
    }

    public void setCough(int cough) {
        this.cough = cough;
    }

    public int getSore_throat() {
        return sore_throat;
    }

    public void setSore_throat(int sore_throat) {
        this.sore_throat = sore_throat;
    }

    public int getBreathing() {
        return breathing;
    }

    public void setBreathing(int breathing) {
        this.breathing = breathing;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public void setNotification_title_decorated(String notification_title_decorated) {
        this.notification_title_decorated = notification_title_decorated;
    }

    public float getLan() {
        return lan;
    }

    public void setLan(float lan) {
        this.lan = lan;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}

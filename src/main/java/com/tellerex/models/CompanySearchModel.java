/*
 * Records a user's id and name against a company and a tower, each given by id and name, along
 * with a lan/lon position and an address. Every field has a setter, but only company_id has a
 * getter.
 */
package com.tellerex.models;

public class CompanySearchModel {

    private String id;
    private String user_id;
    private String user_name;
    private String company_id;
    private String company_name;
    private String tower_id;
    private String tower_name;
    /**
     * lan and lon are boxed Double, so they are null rather than 0.0 until set.
     */
    private Double lan;
    private Double lon;
    private String address;

    public CompanySearchModel() {
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setTower_id(String tower_id) {
        this.tower_id = tower_id;
    }

    public void setTower_name(String tower_name) {
        this.tower_name = tower_name;
    }

    public void setLan(Double lan) {
        this.lan = lan;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

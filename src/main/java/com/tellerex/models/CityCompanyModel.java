/*
 * Pairs a city_id with a company_id, both exposed through getters only.
 */
package com.tellerex.models;

public class CityCompanyModel {

    private String city_id;
    private String company_id;

    public CityCompanyModel() {
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCompany_id() {
        return company_id;
    }
}

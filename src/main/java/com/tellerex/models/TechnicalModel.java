/*
 * Entry with a name, install and maintenance prices, an image URL, a token, a country code and
 * five company id slots. Only id and country_code can be changed after the object is built; every
 * other field is read-only.
 */
package com.tellerex.models;

public class TechnicalModel {

    private String id;
    private String name;
    /**
     * Both prices are primitive doubles, so a price that was never supplied reads as 0.0 rather
     * than null.
     */
    private double install_price;
    private double maintenance_price;
    private String img_url;
    private String token;
    private String country_code;
    /**
     * Companies sit in five fixed slots rather than a list; an unused slot stays null, so callers
     * must check each getter.
     */
    private String company_id_1;
    private String company_id_2;
    private String company_id_3;
    private String company_id_4;
    private String company_id_5;

    public TechnicalModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public double getInstall_price() {
        return install_price;
    }

    public double getMaintenance_price() {
        return maintenance_price;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getToken() {
        return token;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCompany_id_1() {
        return company_id_1;
    }

    public String getCompany_id_2() {
        return company_id_2;
    }

    public String getCompany_id_3() {
        return company_id_3;
    }

    public String getCompany_id_4() {
        return company_id_4;
    }

    public String getCompany_id_5() {
        return company_id_5;
    }
}

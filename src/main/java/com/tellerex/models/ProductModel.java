/*
 * Describes a product by id, name, status, cost, img_url, company_id, hyper_link and country_code,
 * all strings. Every field has a getter, but only id, hyper_link and country_code have setters, so
 * the rest stay null unless assigned by other means.
 */
package com.tellerex.models;

public class ProductModel {

    private String id;
    private String name;
    private String status;
    /**
     * cost is a string, so price arithmetic needs parsing by the caller.
     */
    private String cost;
    private String img_url;
    private String company_id;
    private String hyper_link;
    private String country_code;

    public ProductModel() {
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

    public String getStatus() {
        return status;
    }

    public String getCost() {
        return cost;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getHyper_link() {
        return hyper_link;
    }

    public void setHyper_link(String hyper_link) {
        this.hyper_link = hyper_link;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }
}

/*
 * Describes a company with twenty string fields plus one boolean: id, name and company_type,
 * country_code, token, img_url, address, contact_numbers, lan and lon, four social URLs, three
 * plain URLs and three promotion URLs. Setters exist only for id, name, company_type, doctor and
 * country_code; all remaining fields are read-only through this class.
 */
package com.tellerex.models;

public class CompanyModel {

    private String id;
    private String name;
    private String company_type;
    /**
     * doctor is a primitive boolean, so it is false when unset and is read through isDoctor rather
     * than a get-prefixed accessor.
     */
    private boolean doctor;
    private String country_code;
    private String token;
    private String img_url;
    private String address;
    private String contact_numbers;
    /**
     * lan and lon are kept as strings here, unlike the Double and float positions in the other
     * models, so comparing or computing with them needs parsing first.
     */
    private String lan;
    private String lon;
    private String facebook_url;
    private String twitter_url;
    private String linked_in_url;
    private String insta_url;
    private String url_1;
    private String url_2;
    private String url_3;
    private String url_promotions_1;
    private String url_promotions_2;
    private String url_promotions_3;

    public CompanyModel() {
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

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public boolean isDoctor() {
        return doctor;
    }

    public void setDoctor(boolean doctor) {
        this.doctor = doctor;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getToken() {
        return token;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getAddress() {
        return address;
    }

    public String getContact_numbers() {
        return contact_numbers;
    }

    public String getLan() {
        return lan;
    }

    public String getLon() {
        return lon;
    }

    public String getFacebook_url() {
        return facebook_url;
    }

    public String getTwitter_url() {
        return twitter_url;
    }

    public String getLinked_in_url() {
        return linked_in_url;
    }

    public String getInsta_url() {
        return insta_url;
    }

    public String getUrl_1() {
        return url_1;
    }

    public String getUrl_2() {
        return url_2;
    }

    public String getUrl_3() {
        return url_3;
    }

    public String getUrl_promotions_1() {
        return url_promotions_1;
    }

    public String getUrl_promotions_2() {
        return url_promotions_2;
    }

    public String getUrl_promotions_3() {
        return url_promotions_3;
    }
}

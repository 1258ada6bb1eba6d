/*
 * Read-only profile of a blogger: name, jop_title, jop_hint, profile_watches, rate, blog,
 * brief_about_blogger, image, four social fields and details_link, all held as strings. The class
 * has getters only, so every field stays null on an instance built with the no-argument
 * constructor unless it is assigned by other means.
 */
package com.tellerex.models;

public class BloggerModel {

    private String name;
    private String jop_title;
    private String jop_hint;
    private String profile_watches;
    /**
     * rate and profile_watches are strings, so any numeric use needs parsing by the caller.
     */
    private String rate;
    private String blog;
    private String brief_about_blogger;
    private String image;
    private String social_facbook;
    private String social_twitter;
    private String social_linkedin;
    private String social_insta;
    private String details_link;

    public BloggerModel() {
    }

    public String getName() {
        return name;
    }

    public String getJop_title() {
        return jop_title;
    }

    public String getJop_hint() {
        return jop_hint;
    }

    public String getProfile_watches() {
        return profile_watches;
    }

    public String getRate() {
        return rate;
    }

    public String getBlog() {
        return blog;
    }

    public String getBrief_about_blogger() {
        return brief_about_blogger;
    }

    public String getImage() {
        return image;
    }

    public String getSocial_facbook() {
        return social_facbook;
    }

    public String getSocial_twitter() {
        return social_twitter;
    }

    public String getSocial_linkedin() {
        return social_linkedin;
    }

    public String getSocial_insta() {
        return social_insta;
    }

    public String getDetails_link() {
        return details_link;
    }
}

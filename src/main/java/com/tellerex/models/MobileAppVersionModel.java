/*
 * Plain holder for version settings: iphone and android version codes, their test counterparts, a
 * token string, and creation and update dates. Each has a getter and setter whose name keeps the
 * underscored field name. Only a no-argument constructor exists, so instances start empty and are
 * filled through setters or a reflective mapper.
 */
package com.tellerex.models;

import java.util.Date;

public class MobileAppVersionModel {

    /**
     * Version codes are strings, so comparing them directly is lexicographic: "10" sorts before
     * "9". Parse them before comparing numerically.
     */
    private String version_code_iphone;

    private String version_code_android;

    private String test_version_code_iphone;

    private String test_version_code_android;

    private String fcm_server_token;

    /**
     * Both dates are mutable Date objects shared by reference with callers of the getters and
     * setters.
     */
    private Date update_at;

    private Date create_at;


    public MobileAppVersionModel() {
    }


    public String getFcm_server_token() {
        return fcm_server_token;
    }

    public void setFcm_server_token(String fcm_server_token) {
        this.fcm_server_token = fcm_server_token;
    }

    public String getVersion_code_iphone() {
        return version_code_iphone;
    }

    public void setVersion_code_iphone(String version_code_iphone) {
        this.version_code_iphone = version_code_iphone;
    }

    public String getVersion_code_android() {
        return version_code_android;
    }

    public void setVersion_code_android(String version_code_android) {
        this.version_code_android = version_code_android;
    }

    public String getTest_version_code_iphone() {
        return test_version_code_iphone;
    }

    public void setTest_version_code_iphone(String test_version_code_iphone) {
        this.test_version_code_iphone = test_version_code_iphone;
    }

    public String getTest_version_code_android() {
        return test_version_code_android;
    }

    public void setTest_version_code_android(String test_version_code_android) {
        this.test_version_code_android = test_version_code_android;
    }

    public Date getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(Date update_at) {
        this.update_at = update_at;
    }

    public Date getCreate_at() {
        return create_at;
    }

    public void setCreate_at(Date create_at) {
        this.create_at = create_at;
    }
}

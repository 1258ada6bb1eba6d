/*
 * Read-only pair of a name and a code string.
 */
package com.tellerex.models;

public class ProductCodeModel {

    private String name;
    private String code;

    public ProductCodeModel() {
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

/*
 * Holds a list of id strings, exposed by a single getter.
 */
package com.tellerex.models;

import java.util.List;

public class CompanyProductItem {

    private List<String> ids;

    public CompanyProductItem() {
    }

    public List<String> getIds() {
        return ids;
    }
}

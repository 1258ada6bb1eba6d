package com.tellerex.network.interfaces;

import com.tellerex.models.CompanyModel;

/**
 * Delivers either a chosen CompanyModel or just a name string, through two separate callbacks.
 */
public interface CompanyWispSelectedView {
    void onCompanyWispSelected(CompanyModel model);
    void onCompanyWispName(String name);
}

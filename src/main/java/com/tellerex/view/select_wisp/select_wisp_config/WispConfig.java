/*
 * Holds the provider-selection choices as static fields shared by screens for the life of the
 * process. The category strings start empty, the three models start blank and are filled in step
 * by step, and companyModel stays null until it is assigned.
 */
package com.tellerex.view.select_wisp.select_wisp_config;

import com.tellerex.models.BestNetHomeModel;
import com.tellerex.models.CompanyModel;
import com.tellerex.view.select_wisp.services.BestNetServiceProviderModel;
import com.tellerex.view.select_wisp.works.BestNetWorksModel;

public class WispConfig {
    public static String wisp_category = "";
    public static String wisp_techniques_type = "";
    public static BestNetHomeModel bestNetHomeModel = new BestNetHomeModel();
    public static BestNetWorksModel bestNetWorksModel = new BestNetWorksModel();
    public static BestNetServiceProviderModel bestNetServicesModel = new BestNetServiceProviderModel();
    public static CompanyModel companyModel;
}

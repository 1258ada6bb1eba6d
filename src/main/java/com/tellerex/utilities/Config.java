/*
 * Static string constants shared across the app, none computed or changed at runtime. Most hold a
 * value identical to their own identifier and serve as fixed keys. One group holds numeric country
 * codes, and VERSOIN_NUMBER holds "3".
 */
package com.tellerex.utilities;

public class Config {

    /**
     * Kept as a String, not a number, so any comparison with it has to be a string comparison.
     */
    public final static String VERSOIN_NUMBER = "3";

    //Mobile App Version
    public static final String MobileAppVersion = "MobileAppVersion";


    /**
     * Each key from here through WANT_TO_ANOTHER_COMPANY has a value equal to its name. Changing a
     * literal changes the key that is stored or looked up, while renaming only the Java identifier
     * does not.
     */
    public final static String LOGIN = "LOGIN";

    public final static String USERS = "USERS";

    public static final String PRODUCTS = "PRODUCTS";

    public static final String COMPANIES = "COMPANIES";

    public static final String CITIES = "CITIES";

    public static final String AGENTS = "AGENTS";

    public static final String USER_NOTIFICATIONS = "USER_NOTIFICATIONS";

    public static final String COMPANY_WANT_TO_MOVE_FROM = "COMPANY_WANT_TO_MOVE_FROM";

    public static final String CITIES_COMPANIES = "CITIES_COMPANIES";

    public static final String RATES = "RATES";

    public static final String BLOGGERS = "BLOGGERS";

    public static final String COMPANIES_SUCCESS_CHANCES = "COMPANIES_SUCCESS_CHANCES";

    public static final String CITIES_SHOP = "CITIES_SHOP";

    public static final String SPEED_TEST = "SPEED_TEST";

    public static final String COMPANIES_SEARCHES = "COMPANIES_SEARCHES";

    public static final String IDEAS = "IDEAS";

    public static final String TECHNICALS = "TECHNICALS";
    public static final String TECHNICALS_RATES = "TECHNICALS_RATES";

    public static final String AGENTS_RATES = "AGENTS_RATES";

    public static final String COMPANIES_RATES = "COMPANIES_RATES";
    public static final String TOWERS = "TOWERS";

    public static final String TOWERS_RATES = "TOWERS_RATES";

    public static final String COMPANIES_BESTNET_HOME = "COMPANIES_BESTNET_HOME";

    public static final String COMPANIES_BESTNET_HOME_CONFIRMED = "COMPANIES_BESTNET_HOME_CONFIRMED";

    public static final String COMPANIES_BESTNET_SERVICES = "COMPANIES_BESTNET_SERVICES";

    public static final String COMPANIES_BESTNET_WORKS = "COMPANIES_BESTNET_WORKS";

    public static final String OFFERS = "OFFERS";
    public static final String SMALL_PROMOTIONS = "SMALL_PROMOTIONS";


    public static final String PROMOTIONS = "PROMOTIONS";
    public static final String PROMOTIONS_FRONT = "PROMOTIONS_FRONT";

    public static final String ADDIONAL_SERVICES = "ADDIONAL_SERVICES";

    public static final String CONTACT_US = "CONTACT_US";

    public static final String LOGGED_DEVICE = "LOGGED_DEVICE";

    public static final String QUESTIONAIRE = "QUESTIONAIRE";
    public static final String QUESTIONAIRE_ANSWERS = "QUESTIONAIRE_ANSWERS";

    public static final String WANT_TO_ANOTHER_COMPANY = "WANT_TO_ANOTHER_COMPANY";

    /**
     * Country codes are kept as digit strings with no leading plus. LIBYA is the fallback that
     * Prefs.getMY_COUNTRY_CODE returns when no code has been saved.
     */
    public final static String LIBYA = "218";

    public final static String Jordan = "962";

    public final static String Palestine = "970";

    public final static String Lebanon = "961";

    public final static String EGYPT = "20";

    public final static String Iraq = "964";



    /**
     * Like the keys above, CompanyNotifi and TechNotifi hold their own names as values.
     */
    public final static String CompanyNotifi = "CompanyNotifi";

    public final static String TechNotifi = "TechNotifi";

    ///////// Popups Corona ////////////////
    public final static String POPUPS = "POPUPS";
    /**
     * These three popup keys follow the same rule: each value spells its constant's name,
     * including the spelling in POPUPS_QUISTIONAIRE.
     */
    public final static String POPUPS_QUISTIONAIRE = "POPUPS_QUISTIONAIRE";
    public final static String CORONA_CHECKER = "CORONA_CHECKER";
}

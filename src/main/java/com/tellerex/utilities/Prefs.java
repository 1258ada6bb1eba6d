/*
 * Wraps one private SharedPreferences file named "PREFS" with a typed getter and setter per key.
 * The constructor opens the file and takes one Editor that every setter reuses, and each setter
 * commits at once with apply(). Getters fall back to defaults when a key is absent: empty strings,
 * zero numbers, "218" for the country code, and the current time for the notification date.
 * removeAll wipes the whole file.
 */
package com.tellerex.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * this Class For Handle of SharedPreferences
 */
public class Prefs {

    /**
     * Both are set once in the constructor. Because each setter calls apply() right after its put,
     * no edits sit pending on the shared editor between calls.
     */
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;


    //keys
    private final String MY_REFERENCE = "MY_REFERENCE";
    private final String REGISTRATION_TOKEN_CARDS_STORE = "REGISTRATION_TOKEN_CARDS_STORE";
    private final String REGISTRATION_TOKEN = "REGISTRATION_TOKEN";
    private final String MY_COUNTRY_CODE = "MY_COUNTRY_CODE";
    private final String MY_USERNAME = "MY_USERNAME";
    private final String MY_MODEL = "MY_MODEL";
    private final String MY_LOCATION_LAT = "MY_LOCATION_LAT";
    private final String MY_LOCATION_LON = "MY_LOCATION_LON";
    private final String CART_COUNTER = "CART_COUNTER";
    private final String LAST_NOTIFICATION_DATE = "LAST_NOTIFICATION_DATE";
    private final String FCM_SERVER_KEY = "FCM_SERVER_KEY";


    /**
     * MODE_PRIVATE limits the file to this app. Every Prefs built from any Context of the app
     * reads and writes the same "PREFS" file.
     */
    public Prefs(Context context) {
        this.pref = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
        this.editor = pref.edit();
    }

    //Save FCM Server Key
    public void setFCM_SERVER_KEY(String s) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after this set already sees the new value.
        editor.putString(FCM_SERVER_KEY, s).apply();
    }

    //get FCM Server Key
    public String getFCM_SERVER_KEY() {
        return pref.getString(FCM_SERVER_KEY, "");
    }


    //Save Reference
    public void setMY_REFERENCE(String s) {
        editor.putString(MY_REFERENCE, s).apply();
    }

    //get Reference
    public String getMY_REFERENCE() {
        return pref.getString(MY_REFERENCE, "");
    }



    //Save keyFirebase
    public void setREGISTRATION_TOKEN_CARDS_STORE(String s) {
        editor.putString(REGISTRATION_TOKEN_CARDS_STORE, s).apply();
    }
    //get keyFirebase
    public String getREGISTRATION_TOKEN_CARDS_STORE() {
        return pref.getString(REGISTRATION_TOKEN_CARDS_STORE, "");
    }



    //Save Cart Counter
    public void setCART_COUNTER(int counter) {
        editor.putInt(CART_COUNTER, counter).apply();
    }

    //get Cart Counter
    public int getCART_COUNTER() {
        return pref.getInt(CART_COUNTER, 0);
    }



    //Save Country Code
    public void setMY_COUNTRY_CODE(String s) {
        editor.putString(MY_COUNTRY_CODE, s).apply();
    }

    //get Country Code
    public String getMY_COUNTRY_CODE() {
        // With nothing stored this returns Config.LIBYA ("218"), never an empty string.
        return pref.getString(MY_COUNTRY_CODE, Config.LIBYA);
    }

    //Save Username
    public void setMY_USERNAME(String s) {
        editor.putString(MY_USERNAME, s).apply();
    }


    //get Username
    public String getMY_USERNAME() {
        return pref.getString(MY_USERNAME, "");
    }


    //Save LAT
    public void setMY_LOCATION_LAT(float s) {
        // Stored as a float, about seven significant digits. With nothing saved, latitude and
        // longitude both read back as 0.
        editor.putFloat(MY_LOCATION_LAT, s).apply();
    }

    //get LAT
    public float getMY_LOCATION_LAT() {
        return pref.getFloat(MY_LOCATION_LAT, 0);
    }


    //Save LOn
    public void setMY_LOCATION_LON(float s) {
        editor.putFloat(MY_LOCATION_LON, s).apply();
    }

    //get LOn
    public float getMY_LOCATION_LON() {
        return pref.getFloat(MY_LOCATION_LON, 0);
    }


    //-------- start Notifications
    public void setREGISTRATION_TOKEN(String s) {
        editor.putString(REGISTRATION_TOKEN, s).apply();
    }
    public String getREGISTRATION_TOKEN() {
        return pref.getString(REGISTRATION_TOKEN, "");
    }


    @SuppressLint("SimpleDateFormat")
    public void setLAST_NOTIFICATION_DATE() {
        // 'Z' is a quoted literal, not a zone field, so the time is written in the device's
        // default time zone. The string carries no offset, and the getter parses it back in the
        // same default zone.
        String pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat simpleDateFormat = new
                SimpleDateFormat(pattern);
        String date = simpleDateFormat.format(new Date());
        System.out.println("Current Date Time : " + date);

        editor.putString(LAST_NOTIFICATION_DATE, date).apply();
    }

    @SuppressLint("SimpleDateFormat")
    public Date getLAST_NOTIFICATION_DATE() {
        // With nothing stored the string is empty, so parse throws ParseException and the catch
        // returns the current time instead of null.
        String s = pref.getString(LAST_NOTIFICATION_DATE, "");
        String pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat simpleDateFormat = new
                SimpleDateFormat(pattern);
        try {
            System.out.println("Current Date Time : last" + s);
            return simpleDateFormat.parse(s);
        } catch (ParseException e) {
            System.out.println("Current Date Time : date" + new Date());
            return new Date();

        }
    }
    //-------- end Notifications

    //Save MODEL
    public void setMY_MODEL(String s) {
        editor.putString(MY_MODEL, s).apply();
    }
    //get MODEL
    public String getMY_MODEL() {
        return pref.getString(MY_MODEL, "");
    }


    //Clear All  -----------
    public void removeAll() {
        // Clears every key in the file at once, after which each getter returns its default again.
        editor.clear().apply();
    }


}

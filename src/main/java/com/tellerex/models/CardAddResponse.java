/*
 * Gson target whose only field, the JSON "response" flag, has no accessors.
 */
package com.tellerex.models;

import com.google.gson.annotations.SerializedName;

public class CardAddResponse {


    @SerializedName("response")
    private Boolean response;


}

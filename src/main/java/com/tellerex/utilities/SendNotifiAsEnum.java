/*
 * Two distinct int codes, RATE as 1 and SEARCH as 2, kept as plain constants.
 */
package com.tellerex.utilities;

public class SendNotifiAsEnum {

    public static final int RATE = 1;
    public static final int SEARCH = 2;
}

/*
 * Has no fields or methods beyond a public no-argument constructor.
 */
package com.tellerex.models;

public class notificationToken {

    public notificationToken() {
    }
}

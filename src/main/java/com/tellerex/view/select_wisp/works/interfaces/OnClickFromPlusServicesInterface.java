/*
 * Callback receiving the tapped option's displayed text from the plus-services and yes/no dialogs.
 */
package com.tellerex.view.select_wisp.works.interfaces;

public interface OnClickFromPlusServicesInterface {
    void onClickFromPlusServicesInterface(String value);
}

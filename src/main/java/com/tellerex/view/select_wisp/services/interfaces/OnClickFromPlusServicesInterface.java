/*
 * Callback that receives the tapped option's text from the two-choice selection dialogs.
 */
package com.tellerex.view.select_wisp.services.interfaces;

public interface OnClickFromPlusServicesInterface {
    void onClickFromPlusServicesInterface(String serviceType);
}

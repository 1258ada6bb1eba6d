/*
 * Callback receiving the displayed text of the option tapped in selectServiceTypeOptions.
 */
package com.tellerex.view.select_wisp.works.interfaces;

public interface VerifyDialogInterface {
    void onClickFromSericeTypeInterface(String serviceType);


}

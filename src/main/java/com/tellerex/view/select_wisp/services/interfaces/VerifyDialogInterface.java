/*
 * Callback that receives the text of the tapped option in the service-type dialog.
 */
package com.tellerex.view.select_wisp.services.interfaces;

public interface VerifyDialogInterface {
    void onClickFromSericeTypeInterface(String serviceType);
}

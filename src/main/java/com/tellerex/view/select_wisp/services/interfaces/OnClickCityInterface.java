/*
 * Callback that receives the city string picked in the city selection dialog.
 */
package com.tellerex.view.select_wisp.services.interfaces;

public interface OnClickCityInterface {
    void onClickCityInterface(String city);
}

/*
 * Callback that receives the city string picked in selectCityOptions.
 */
package com.tellerex.view.select_wisp.works.interfaces;

public interface OnClickCityInterface {
    void onClickCityInterface(String city);
}

/*
 * Callback that receives the list entry picked in the moassa-type selection dialog.
 */
package com.tellerex.view.select_wisp.services.interfaces;

public interface OnClickItemFromMossaTypeAdapter {
    void onClickItemFromMossaType(String moassaType);
}

/*
 * Callback receiving the list entry tapped in the selectMossaTypeOptions dialog.
 */
package com.tellerex.view.select_wisp.works.interfaces;

public interface OnClickItemFromMossaTypeAdapter {
    void onClickItemFromMossaType(String moassaType);
}

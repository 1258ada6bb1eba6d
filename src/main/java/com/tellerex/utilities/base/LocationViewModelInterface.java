package com.tellerex.utilities.base;

/**
 * Answer of getCurrentLocationHome, on the main thread.
 */
public interface LocationViewModelInterface {

    void onLoadSuccess(float lat, float lon);

    void onLoadFailure();
}

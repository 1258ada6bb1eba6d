package com.tellerex.network.interfaces;

import com.tellerex.models.CityModel;

/**
 * Receives the one CityModel that was chosen.
 */
public interface CitySelectedView {
    void onCitySelected(CityModel model);
}

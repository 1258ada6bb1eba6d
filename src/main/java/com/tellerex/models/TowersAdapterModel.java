/*
 * Pairs a TowerModel with a boxed Double, modelsAway, set through the only constructor or the
 * setters; a null Double throws if unboxed.
 */
package com.tellerex.models;

public class TowersAdapterModel {
    private TowerModel towerModel;
    private Double modelsAway;

    public TowersAdapterModel(TowerModel towerModel, Double modelsAway) {
        this.towerModel = towerModel;
        this.modelsAway = modelsAway;
    }

    public TowerModel getTowerModel() {
        return towerModel;
    }

    public void setTowerModel(TowerModel towerModel) {
        this.towerModel = towerModel;
    }

    public Double getModelsAway() {
        return modelsAway;
    }

    public void setModelsAway(Double modelsAway) {
        this.modelsAway = modelsAway;
    }
}

/*
 * Turns fetched towers into adapter entries that carry their distance from a fixed latitude and
 * longitude. The constructor starts the FirebaseTowers fetch with this object as the callback.
 * onLoadTowersModelsSuccess sorts the towers by great-circle distance and fills two field lists:
 * every tower, and only the first max_size. It hands both lists to the TowersViewModelInterface,
 * then passes the shorter list to FirebaseCompanySearches.
 */
package com.tellerex.view_models;

import android.content.Context;

import com.tellerex.models.TowerModel;
import com.tellerex.models.TowersAdapterModel;
import com.tellerex.network.FirebaseCompanySearches;
import com.tellerex.network.FirebaseTowers;
import com.tellerex.network.interfaces.TowersResponseMvpView;

import java.util.ArrayList;

public class TowersViewModel implements TowersResponseMvpView {

    /**
     * Cap on the short list, which is passed to both the callback and the company search
     * recording.
     */
    private final int max_size = 5;
    private TowersViewModelInterface modelInterface;

    private ArrayList<TowersAdapterModel> towersAdapterModels;
    private ArrayList<TowersAdapterModel> allTowersAdapterModels;
    private Double lng = 0.0;
    private Double lat = 0.0;
    private Context context;

    /**
     * All fields are assigned before loadTowers runs, so the fetch callback can rely on them.
     */
    public TowersViewModel(Context context, Double lat, Double lng, TowersViewModelInterface modelInterface) {
        towersAdapterModels = new ArrayList<>();
        allTowersAdapterModels = new ArrayList<>();
        this.modelInterface = modelInterface;
        this.lat = lat;
        this.lng = lng;
        this.context = context;
        loadTowers();
    }

    private void loadTowers() {
        new FirebaseTowers().getTowers(this);
    }


    @Override
    public void onLoadTowersModelsSuccess(ArrayList<TowerModel> towerModels) {

        // Sort towers by distance, nearest first
        try {
            for (int i = 0; i < towerModels.size(); i++) {
                // j runs over the whole list for each i, and a swap happens whenever tower j is
                // farther than tower i. A failure on one pair is swallowed, and that pair is left
                // unswapped.
                for (int j = 0; j < towerModels.size(); j++) {
                    try {
                        TowerModel towerAtJ = towerModels.get(j);
                        TowerModel towerAtI = towerModels.get(i);
                        if (meterDistanceBetweenPoints(towerAtJ.getLan(),towerAtJ.getLon(), lat,lng) > meterDistanceBetweenPoints(towerAtI.getLan(),towerAtI.getLon(), lat,lng)) {
                            towerModels.set(j, towerAtI);
                            towerModels.set(i, towerAtJ);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }


        for(int i = 0; i < towerModels.size() ; i++){
            try {
                // Metres are divided by 1000 to give kilometres; for example, 2500 m becomes 2.5.
                double distance = meterDistanceBetweenPoints(towerModels.get(i).getLan(), towerModels.get(i).getLon(), lat, lng) / 1000;
                try {
                    TowersAdapterModel towersAdapterModel = new TowersAdapterModel(towerModels.get(i), distance);
                    allTowersAdapterModels.add(towersAdapterModel);
                } catch (Exception e) {
                }
            } catch (Exception e) {
                // If a distance cannot be computed, the rest of the list is skipped rather than
                // only this tower.
                break;
            }
        }
        for (int i = 0; i < towerModels.size(); i++) {
            try {
                double distance = meterDistanceBetweenPoints(towerModels.get(i).getLan(), towerModels.get(i).getLon(), lat, lng) / 1000;
                try {
                    TowersAdapterModel towersAdapterModel = new TowersAdapterModel(towerModels.get(i),  distance);
                    // keep only the max_size nearest towers
                    if(towersAdapterModels.size() >= max_size) {
                        // This stops once five entries exist, so the short list holds the five
                        // nearest towers, or fewer if the fetch returned fewer.
                        break;
                    }
                    towersAdapterModels.add(towersAdapterModel);
                } catch (Exception e) {
                }
            } catch (Exception e) {
                break;
            }
        }
        modelInterface.onLoadSuccess(allTowersAdapterModels, towersAdapterModels);
        new FirebaseCompanySearches().addCompaniesSearches(context, towersAdapterModels);
    }

    @Override
    public void onLoadTowersModelsFailure() {

    }

    // Great-circle distance in meters on a sphere of radius 6366 km
    public double meterDistanceBetweenPoints(double lat_a, double lng_a, double lat_b, double lng_b) {
        // Dividing by degrees per radian converts each coordinate to radians.
        double la1 = lat_a / 57.2957795f;
        double lo1 = lng_a / 57.2957795f;
        double la2 = lat_b / 57.2957795f;
        double lo2 = lng_b / 57.2957795f;

        // Spherical law of cosines. For example, points one degree of latitude apart give about
        // 6366000 × 0.01745 ≈ 111,100 m.
        return 6366000.0f * (Math.acos
                (Math.cos(la1) * Math.cos(lo1) * Math.cos(la2) * Math.cos(lo2)
                        + Math.cos(la1) * Math.sin(lo1) * Math.cos(la2) * Math.sin(lo2)
                        + Math.sin(la1) * Math.sin(la2)));
    }


    private void addSearchToCompany(ArrayList<TowersAdapterModel> towersAdapterModels, int i) {
    }
}

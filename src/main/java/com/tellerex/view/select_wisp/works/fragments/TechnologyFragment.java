/*
 * Offers four network technologies as tappable tiles, and one tap records the choice and moves
 * straight to the next pager page. Each tile's click sets a type string on the shared
 * WispConfig.bestNetWorksModel, stores a 0 to 3 position and pages forward. fillModel then maps
 * that position to a second string on the AddDataRequest singleton. The two models get their
 * values in separate steps, and their spellings differ for the last tile.
 */
package com.tellerex.view.select_wisp.works.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.works.WorksActivity;
import com.tellerex.view.select_wisp.works.model.AddDataRequest;

public class TechnologyFragment extends Fragment  implements View.OnClickListener{
    RelativeLayout wifi_relative;
    RelativeLayout adsl_relative;
    RelativeLayout vsat_reltive;
    RelativeLayout optical_relative;

    /**
     * Index of the last tapped tile, 0 for WIFI(PTP) through 3 for optical fibre; it is the only
     * link between onClick and fillModel.
     */
    int technologyPositon;

     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the slide animations to the host activity's pending transition.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


        wifi_relative=view.findViewById(R.id.wifi_relative);
        adsl_relative=view.findViewById(R.id.adsl_relative);
        vsat_reltive=view.findViewById(R.id.vsat_reltive);
        optical_relative=view.findViewById(R.id.optical_relative);
         wifi_relative.setOnClickListener(this);
        adsl_relative.setOnClickListener(this);
        vsat_reltive.setOnClickListener(this);
        optical_relative.setOnClickListener(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_technology, container, false);
    }

    @Override
    public void onClick(View view) {
        // Each case writes the first model and the position before paging, so by the time
        // fillModel runs below, the position already matches the tapped tile.
        switch (view.getId()){
            case R.id.wifi_relative:
                WispConfig.bestNetWorksModel.setWisp_techniques_type("WIFI(PTP)");
                technologyPositon=0;
                WorksActivity.vpPager.setCurrentItem(WorksActivity.vpPager.getCurrentItem()+1);
                break;

            case R.id.adsl_relative:
                WispConfig.bestNetWorksModel.setWisp_techniques_type("ADSL");
                technologyPositon=1;
                WorksActivity.vpPager.setCurrentItem(WorksActivity.vpPager.getCurrentItem()+1);
                break;

            case R.id.vsat_reltive:
                WispConfig.bestNetWorksModel.setWisp_techniques_type("VSAT");
                technologyPositon=2;
                WorksActivity.vpPager.setCurrentItem(WorksActivity.vpPager.getCurrentItem()+1);
                break;
            
            case R.id.optical_relative:
                WispConfig.bestNetWorksModel.setWisp_techniques_type("OPTICAL_FIBER");
                technologyPositon=3;
                WorksActivity.vpPager.setCurrentItem(WorksActivity.vpPager.getCurrentItem()+1);
                break;
        }

        // Runs after the switch for every click; for example, tapping the ADSL tile sets position
        // 1, pages forward, then stores ADSL in AddDataRequest.
        fillModel();



    }

    /**
     * Translates technologyPositon into the AddDataRequest technology type; a value outside 0 to 3
     * leaves it unchanged, and position 3 stores Optical Fiber rather than the OPTICAL_FIBER
     * written to bestNetWorksModel.
     */
    void fillModel() {
        if (technologyPositon == 0) {
            AddDataRequest.getInstance().setTechnologyType("WIFI(PTP)");
        } else if (technologyPositon == 1) {
            AddDataRequest.getInstance().setTechnologyType("ADSL");
        } else if (technologyPositon == 2) {
            AddDataRequest.getInstance().setTechnologyType("VSAT");
        } else if (technologyPositon == 3) {
            AddDataRequest.getInstance().setTechnologyType("Optical Fiber");
        }

    }
}

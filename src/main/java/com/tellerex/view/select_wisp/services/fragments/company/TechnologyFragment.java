/*
 * Shows four technology tiles; tapping one records its index from 0 to 3, advances
 * MainActivity.vpPager and writes the matching technology label into the shared AddDataRequest
 * instance. The index field carries the choice from the click handler to fillModel.
 */
package com.tellerex.view.select_wisp.services.fragments.company;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.view.select_wisp.services.MainActivity;
import com.tellerex.view.select_wisp.services.model.AddDataRequest;

public class TechnologyFragment extends Fragment implements View.OnClickListener {
    RelativeLayout wifi_relative, adsl_relative,vsat_reltive,optical_relative;
    /**
     * Holds the last tapped tile as 0 WIFI(PTP), 1 ADSL, 2 VSAT or 3 Optical Fiber; as an int
     * field it starts at 0.
     */
    int technologyPositon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the slide animations to the host activity's pending transition.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        wifi_relative = view.findViewById(R.id.wifi_relative);
        adsl_relative=view.findViewById(R.id.adsl_relative);
      vsat_reltive=view.findViewById(R.id.vsat_reltive);
      optical_relative=view.findViewById(R.id.optical_relative);
        // This fragment handles all four tiles, so every click reaching onClick matches one case.
        wifi_relative.setOnClickListener(this);
        adsl_relative.setOnClickListener(this);
        vsat_reltive.setOnClickListener(this);
        optical_relative.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_technology, container, false);
    }

    @Override
    public void onClick(View view) {
        // Each case sets the index before advancing the pager, and fillModel below reads it.
        switch (view.getId()) {
            case R.id.wifi_relative:
                technologyPositon=0;
                MainActivity.vpPager.setCurrentItem(MainActivity.vpPager.getCurrentItem() + 1);
                break;
            case R.id.adsl_relative:
                technologyPositon=1;
                MainActivity.vpPager.setCurrentItem(MainActivity.vpPager.getCurrentItem() + 1);
                break;
            case R.id.vsat_reltive:
                technologyPositon=2;
                MainActivity.vpPager.setCurrentItem(MainActivity.vpPager.getCurrentItem() + 1);
                break;
            case R.id.optical_relative:
                technologyPositon=3;
                MainActivity.vpPager.setCurrentItem(MainActivity.vpPager.getCurrentItem() + 1);
                break;
        }
        // Runs after the switch for every tile, so tapping the vsat tile sets 2 and writes "VSAT".
        fillModel();

    }

    /**
     * Maps the stored index to its label; a later tap replaces the earlier value, and an index
     * outside 0 to 3 writes nothing.
     */
    void fillModel() {
        if(technologyPositon==0){
            AddDataRequest.getInstance().setTechnologyType("WIFI(PTP)");
        }else  if(technologyPositon==1){
            AddDataRequest.getInstance().setTechnologyType("ADSL");
        }else  if(technologyPositon==2){
            AddDataRequest.getInstance().setTechnologyType("VSAT");
        }else  if(technologyPositon==3){
            AddDataRequest.getInstance().setTechnologyType("Optical Fiber");
        }

    }
}

/*
 * Lets the user pick a place from a fixed three-entry list and then move on to the next page of
 * the shared pager. Tapping either the text or its surrounding layout opens the same choice
 * dialog, with this fragment as the callback. The chosen entry is written back only into the text
 * view. The Next button pages forward without reading or storing that choice.
 */
package com.tellerex.view.select_wisp.works.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.view.select_wisp.works.WorksActivity;
import com.tellerex.view.select_wisp.works.interfaces.OnClickCityInterface;
import com.tellerex.view.select_wisp.works.utils.AndroidDialogTools;

public class ServicePlaceFragment extends Fragment implements View.OnClickListener, OnClickCityInterface {
    RelativeLayout places_servicereltive;
    TextView places_service_txt;
    Button  btn_next;
    /**
     * Option list handed unchanged to the choice dialog on each tap; the text later shows
     * whichever entry comes back.
     */
    String[] subjects = {"طرابلس", "بني غازي","البيضاء"};


    public ServicePlaceFragment() {
        // Required empty public constructor
    }

     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
         return inflater.inflate(R.layout.fragment_service_place, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        places_servicereltive=view.findViewById(R.id.places_servicereltive);
        places_service_txt=view.findViewById(R.id.places_service_txt);
        btn_next=view.findViewById(R.id.btn_next);



         // Both the text and its container route to onClick, so a tap on either opens the same
         // dialog.
         places_service_txt.setOnClickListener(this);
        places_servicereltive.setOnClickListener(this);

        btn_next.setOnClickListener(this);





    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
             case R.id.places_service_txt:
                if (getActivity() != null)
                    AndroidDialogTools.selectCityOptions(getActivity(), subjects,this);
                break;
             case R.id.places_servicereltive:
                if (getActivity() != null)
                    AndroidDialogTools.selectCityOptions(getActivity(), subjects,this);
                break;
             case R.id.btn_next:
                // Moves the activity's static pager one page forward from wherever it is now;
                // nothing is checked or saved first.
                WorksActivity.vpPager.setCurrentItem(WorksActivity.vpPager.getCurrentItem() + 1);
                break;

        }

    }

    /**
     * Called back by the dialog with the chosen entry, which is kept nowhere but in the text view.
     */
    @Override
    public void onClickCityInterface(String selectedOption) {
        places_service_txt.setText(selectedOption);

    }
}

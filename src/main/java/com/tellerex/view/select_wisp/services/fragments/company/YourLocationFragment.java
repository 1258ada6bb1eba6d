/*
 * Collects a city and a region on one page of the view pager held by MainActivity and copies them
 * into the AddDataRequest singleton. The city can only be chosen from a pick list. Tapping the
 * city row or its label opens the same dialog over the fixed subjects array, and the chosen name
 * comes back through onClickCityInterface into places_number_txt. Next moves the pager on, then
 * fillModel reads both fields into the shared request and logs it as JSON.
 */
package com.tellerex.view.select_wisp.services.fragments.company;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.view.select_wisp.services.MainActivity;
import com.tellerex.view.select_wisp.services.interfaces.OnClickCityInterface;
import com.tellerex.view.select_wisp.services.model.AddDataRequest;
import com.tellerex.view.select_wisp.services.utils.AndroidDialogTools;
import com.google.gson.Gson;

public class YourLocationFragment extends Fragment implements View.OnClickListener, OnClickCityInterface {

    Button btn_next;
    TextView places_number_txt;
    RelativeLayout city_reltive;
    EditText enter_region_txt;
    /**
     * Fixed city names offered by the pick dialog; the chosen string itself, not an index, is what
     * lands in the label.
     */
    String[] subjects = new String[]{"طرابلس", "بني غازي", "البيضاء",};

    public YourLocationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_your_location, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the activity transition animation as soon as this page's view exists.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        btn_next = view.findViewById(R.id.btn_next);
        enter_region_txt = view.findViewById(R.id.enter_region_txt);
        places_number_txt = view.findViewById(R.id.places_number_txt);
        city_reltive = view.findViewById(R.id.city_reltive);

        btn_next.setOnClickListener(this);
        city_reltive.setOnClickListener(this);
        places_number_txt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_next:
                // Advances one page from the current one. fillModel runs afterwards, so it reads
                // whatever the two fields held when Next was pressed, and nothing here checks for
                // empty text.
                MainActivity.vpPager.setCurrentItem(MainActivity.vpPager.getCurrentItem() + 1);
                fillModel();
                break;
            case R.id.city_reltive:
                if (getActivity() != null) {
                    AndroidDialogTools.selectCityOptions(getActivity(), subjects, YourLocationFragment.this::onClickCityInterface);
                }

                break;
            case R.id.places_number_txt:

                if (getActivity() != null) {
                    AndroidDialogTools.selectCityOptions(getActivity(), subjects, YourLocationFragment.this::onClickCityInterface);
                }
                break;


        }
    }

    void fillModel(){
        // Both values are stored as plain strings, taken as whatever text the views hold at this
        // moment.
        AddDataRequest.getInstance().setCity(places_number_txt.getText().toString());
        AddDataRequest.getInstance().setRegion(enter_region_txt.getText().toString());
        Log.e("MyRequest >>",""+ new Gson().toJson(AddDataRequest.getInstance()));
    }

    @Override
    public void onClickCityInterface(String name) {
        // Callback target of the city dialog; it replaces the label text so that fillModel later
        // picks it up.
        places_number_txt.setText(name);
    }
}

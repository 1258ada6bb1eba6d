/*
 * Shows a yes-or-no choice and a Next button. Tapping either the row or its text opens the dialog
 * from AndroidDialogTools.selectYesOrNoOptions. The answer comes back through
 * onClickFromPlusServicesInterface and is shown in places_service_txt. Next moves the pager one
 * page on without checking that an answer was given, and the answer is not written to any model in
 * this file.
 */
package com.tellerex.view.select_wisp.works.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tellerex.R;
import com.tellerex.view.select_wisp.works.WorksActivity;
import com.tellerex.view.select_wisp.works.interfaces.OnClickFromPlusServicesInterface;
import com.tellerex.view.select_wisp.works.utils.AndroidDialogTools;

public class RequestIdentifyFragment extends Fragment implements View.OnClickListener, OnClickFromPlusServicesInterface {
    RelativeLayout places_servicereltive;
    TextView places_service_txt;
    String[] subjects = new String[]{"نعم", "لا"};
    Button btn_next;
    public RequestIdentifyFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_identify, container, false);
    }
    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        places_service_txt = view.findViewById(R.id.places_service_txt);
        places_servicereltive = view.findViewById(R.id.places_servicereltive);
        btn_next = view.findViewById(R.id.btn_next);

        // Both the row and the text inside it listen, so a tap on either opens the same dialog.
        places_servicereltive.setOnClickListener(this);
        places_service_txt.setOnClickListener(this);
        btn_next.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.places_service_txt:
                if (getActivity() != null) {
                    // getActivity is checked first because the dialog needs a host activity. The
                    // method reference routes the choice back to this fragment.
                    AndroidDialogTools.selectYesOrNoOptions(getActivity(), this::onClickFromPlusServicesInterface);
                }
                break;
            case R.id.places_servicereltive:
                if (getActivity() != null) {
                    AndroidDialogTools.selectYesOrNoOptions(getActivity(), this::onClickFromPlusServicesInterface);
                }
                break;
            case R.id.btn_next:
                // The page advances even if places_service_txt still shows its layout text.
                WorksActivity.vpPager.setCurrentItem(WorksActivity.vpPager.getCurrentItem() + 1);
                break;
        }
    }
    @Override
    public void onClickFromPlusServicesInterface(String choice) {
        // Each choice replaces the previous one, and nothing else records it.
        places_service_txt.setText(choice);
    }
}

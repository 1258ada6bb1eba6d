/*
 * Collects an employee number, a places number chosen from a horizontal list of "1" to "10", and a
 * plus service chosen from a dialog. Tapping the places row shows the card holding the list and
 * the close image hides it; picking a number only updates its label. Picking a plus service
 * updates its label, advances MainActivity.vpPager and copies all three values into the shared
 * AddDataRequest instance, so the employee number and places number must be entered before the
 * service is picked.
 */
package com.tellerex.view.select_wisp.services.fragments.company;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.view.select_wisp.services.MainActivity;
import com.tellerex.view.select_wisp.services.adapter.PlacesNumberAdapter;
import com.tellerex.view.select_wisp.services.interfaces.OnClickFromPlusServicesInterface;
import com.tellerex.view.select_wisp.services.model.AddDataRequest;
import com.tellerex.view.select_wisp.services.utils.AndroidDialogTools;

public class NewOrOldFragment extends Fragment implements View.OnClickListener, OnClickFromPlusServicesInterface,
    PlacesNumberAdapter.OnclickPlacesNmberInterface {


    RelativeLayout services_plus__relative, places_number_reltive;
    TextView service_plus_txt, places_number_txt;
    ImageView close_img;
    RecyclerView places_number_rv;
    PlacesNumberAdapter placesNumberAdapter;
    CardView linear_recycler;
    /**
     * The chosen string is written to the model as it stands, so these labels are the stored
     * values.
     */
    String[] subjects = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    EditText enter_employee_number;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_new_or_old, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
       enter_employee_number=view.findViewById(R.id.enter_employee_number);
        service_plus_txt = view.findViewById(R.id.service_plus_txt);
        places_number_txt = view.findViewById(R.id.places_number_txt);
        services_plus__relative = view.findViewById(R.id.services_plus__relative);
        places_number_reltive = view.findViewById(R.id.places_number_reltive);
        places_number_rv = view.findViewById(R.id.places_number_rv);
        close_img = view.findViewById(R.id.close_img);
        linear_recycler = view.findViewById(R.id.linear_recycler);
        close_img.setOnClickListener(this);
        services_plus__relative.setOnClickListener(this);
        places_number_reltive.setOnClickListener(this);
        // The adapter is built after the views are found, with this fragment as its tap callback.
        initHorizontelRecyclerView(places_number_rv, getActivity(), subjects);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.places_number_reltive) {
            if (getActivity() != null) {
                // The card is shown only while the fragment is attached to an activity.
                linear_recycler.setVisibility(View.VISIBLE);

            }
        } else if (id == R.id.close_img) {
            linear_recycler.setVisibility(View.GONE);

        } else if (id == R.id.services_plus__relative) {
            if (getActivity() != null) {
                // The method reference passes this fragment's own handler as the dialog's
                // selection callback.
                AndroidDialogTools.selectPlusServicesOptions(getActivity(), this::onClickFromPlusServicesInterface);
            }
        }
    }

    /**
     * Lays the list out horizontally starting at the first item; fixed size holds because the item
     * count never changes.
     */
    public void initHorizontelRecyclerView(RecyclerView recyclerView, Context context, String[] mSubectsName)
    {
        recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.scrollToPosition(0);
        recyclerView.setNestedScrollingEnabled(false);
        // Taps in the list reach onclickPlacesNmberInterface below, which only updates the label.
        placesNumberAdapter = new PlacesNumberAdapter(context,mSubectsName,this::onclickPlacesNmberInterface );
        recyclerView.setAdapter(placesNumberAdapter);

    }

    @Override
    public void onClickFromPlusServicesInterface(String serviceName) {
        service_plus_txt.setText(serviceName);
        // This page expects MainActivity.vpPager to be set; unlike the ads page it has no fallback
        // to the services pager.
        MainActivity.vpPager.setCurrentItem(MainActivity.vpPager.getCurrentItem() + 1);
        // The model is filled from the views as they are at this moment; if no number was tapped,
        // places_number_txt still holds the layout's text.
        fillModel();
    }

    @Override
    public void onclickPlacesNmberInterface(String number) {
        // Only the label changes here; AddDataRequest is not written until a plus service is
        // chosen.
        places_number_txt.setText(number);

    }
    /**
     * Each call overwrites the three values in the shared AddDataRequest instance; an empty
     * employee field writes an empty string.
     */
    void fillModel() {
        AddDataRequest.getInstance().setEmployeeNumber(enter_employee_number.getText().toString());
        AddDataRequest.getInstance().setMaqratNumber(places_number_txt.getText().toString());
        AddDataRequest.getInstance().setServicedesire(service_plus_txt.getText().toString());
    }
}

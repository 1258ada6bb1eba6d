/*
 * Collects the number of targeted employees, a number of headquarters from a horizontal list of 1
 * to 10, and an additional service picked in SelectAdditionalServiceDialog. Each pick sets a flag
 * and writes its choice into a TextView. Next checks the employee field and both flags in turn,
 * then copies the values into WispConfig.bestNetWorksModel and AddDataRequest and moves the pager
 * one page on. The headquarters list opens inside the page and closes on a pick, on close_img, or
 * when the service dialog opens.
 */
package com.tellerex.view.select_wisp.works.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.AddionalServicesModel;
import com.tellerex.network.FirebaseAddionalServices;
import com.tellerex.network.interfaces.AdditionalServicesResponseMvpView;
import com.tellerex.network.interfaces.AddtionalServicesSelectedView;
import com.tellerex.view.dialog.SelectAdditionalServiceDialog;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.works.WorksActivity;
import com.tellerex.view.select_wisp.works.adapter.PlacesNumberAdapter;
import com.tellerex.view.select_wisp.works.interfaces.OnClickFromPlusServicesInterface;
import com.tellerex.view.select_wisp.works.model.AddDataRequest;

import java.util.ArrayList;

public class NewOrOldFragment extends Fragment implements View.OnClickListener, OnClickFromPlusServicesInterface, PlacesNumberAdapter.OnclickPlacesNmberInterface
        , AddtionalServicesSelectedView {

    TextView service_plus_txt, places_number_txt;
    EditText enter_employee_number;
    RelativeLayout services_plus__relative;
    RelativeLayout places_number_reltive;
    RecyclerView places_number_rv;
    ImageView close_img;
    CardView linear_recycler;
    PlacesNumberAdapter placesNumberAdapter;
    /**
     * The ten labels given to PlacesNumberAdapter for the headquarters list.
     */
    String[] subjects = new String[]{"1", "2", "3","4","5","6","7","8","9","10",};
    /**
     * Set only by the headquarters list callback. Next refuses to go on while it is false.
     */
    private boolean isHeadquartersSelected = false;
    /**
     * Set together with addionalServicesModel in onAddtionalServiceSelected, so when it is true
     * the model is not null and Next may read its name and id.
     */
    private boolean isAdditionalServicesSelected = false;
    /**
     * Kept so onAddtionalServiceSelected can dismiss the dialog that was opened. A new dialog is
     * made on each tap.
     */
    private SelectAdditionalServiceDialog selectAdditionalServiceDialog;
    private AddionalServicesModel addionalServicesModel;

    public NewOrOldFragment() {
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
        return inflater.inflate(R.layout.fragment_new_or_old, container, false);
    }
    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        enter_employee_number = view.findViewById(R.id.enter_employee_number);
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

        view.findViewById(R.id.next).setOnClickListener(this);

        // The list is set up once per view, with this fragment as the listener for picks.
        initHorizontelRecyclerView(places_number_rv, getActivity(), subjects);
        // The loaded list is not used on this page. Only a failure has an effect, a connection
        // toast, shown only while the fragment is still attached.
        new FirebaseAddionalServices().getAdditionalServices(new AdditionalServicesResponseMvpView() {
            @Override
            public void onLoadAdditionalServicesSuccess(ArrayList<AddionalServicesModel> modelsArrayList) {

            }

            @Override
            public void onLoadAdditionalServicesFailure() {
                if (getActivity() != null)
                    Toast.makeText(requireActivity() , "رجاء فحص إتصال الأنترنت" , Toast.LENGTH_SHORT).show();
            }
        });

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Hides the headquarters list without changing the current pick.
            case R.id.close_img:
                linear_recycler.setVisibility(View.GONE);
                break;
            case R.id.next:
                // Checks run in this order: employees, then additional service, then headquarters.
                // Only the first missing item gets a toast, and the page stays.
                if (enter_employee_number.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "رجاء إدخال عدد الموظفين المستهدفين", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (!isAdditionalServicesSelected) {
                    Toast.makeText(getContext(), "رجاء تحديد حالة الخدمات الاخري", Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (!isHeadquartersSelected) {
                    Toast.makeText(getContext(), "رجاء إختيار عدد المقرات المستهدفة", Toast.LENGTH_SHORT).show();
                    return;
                }
                else {

                    WispConfig.bestNetWorksModel.setTargeted_employees(enter_employee_number.getText().toString());
                    // The headquarters value comes from the text set by the list pick, so the
                    // value saved is what the page shows.
                    WispConfig.bestNetWorksModel.setTargeted_headquarters_(places_number_txt.getText().toString());
                    // addionalServicesModel is not null here, since the flag checked above is set
                    // only after it is assigned.
                    WispConfig.bestNetWorksModel.setAdditional_services(addionalServicesModel.getName());
                    WispConfig.bestNetWorksModel.setAdditional_services_id(addionalServicesModel.getId());
                    // fillModel copies the final values before the pager moves on.
                    fillModel();

                    WorksActivity.vpPager.setCurrentItem(WorksActivity.vpPager.getCurrentItem() + 1);
                }
                break;
            case R.id.places_number_reltive:
                if (getActivity() != null) {
                    linear_recycler.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.services_plus__relative:
                if (getActivity() != null) {
                        // The fragment is passed as the AddtionalServicesSelectedView, so a pick
                        // comes back to onAddtionalServiceSelected. The headquarters list is
                        // hidden so only one picker is open at a time.
                        selectAdditionalServiceDialog = new SelectAdditionalServiceDialog(requireActivity() , this);
                        selectAdditionalServiceDialog.show();
                        linear_recycler.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onClickFromPlusServicesInterface(String choice) {
    }

    public void initHorizontelRecyclerView(RecyclerView viewRecycler,Context context , String[] subjects) {
        viewRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        viewRecycler.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so this horizontal list handles its own scrolls.
        viewRecycler.setNestedScrollingEnabled(false);
        viewRecycler.setHasFixedSize(true);
        viewRecycler.scrollToPosition(0);
        viewRecycler.setNestedScrollingEnabled(false);
        // The adapter is given onclickPlacesNmberInterface as its click callback, which records
        // the pick.
        placesNumberAdapter = new PlacesNumberAdapter(context, subjects, this::onclickPlacesNmberInterface);
        viewRecycler.setAdapter(placesNumberAdapter);
    }
    @Override
    public void onclickPlacesNmberInterface(String placeNmber) {
        // Picking "3" sets the flag, shows 3 in places_number_txt and hides the list. A later pick
        // overwrites it.
        isHeadquartersSelected = true;
        places_number_txt.setText(placeNmber);
        linear_recycler.setVisibility(View.GONE);
    }
    /**
     * Runs when a service is selected and again on Next, so the values copied last are the ones
     * shown when Next is pressed.
     */
    void fillModel() {
        AddDataRequest.getInstance().setEmployeeNumber(enter_employee_number.getText().toString());
        AddDataRequest.getInstance().setMaqratNumber(places_number_txt.getText().toString());
        AddDataRequest.getInstance().setServicedesire(service_plus_txt.getText().toString());

    }

    @Override
    public void onAddtionalServiceSelected(AddionalServicesModel model) {
        // The model is stored before fillModel runs and before Next can read the flag. The dialog
        // is dismissed last, after the text and AddDataRequest are updated.
        addionalServicesModel = model;
        service_plus_txt.setText(model.getName());
        isAdditionalServicesSelected = true;
        fillModel();
        selectAdditionalServiceDialog.dismiss();
    }
}

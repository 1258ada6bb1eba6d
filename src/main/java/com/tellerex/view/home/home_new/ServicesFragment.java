/*
 * Lists service providers of two kinds, technicals and agents, filtered by a company the user
 * picks from an auto-complete field. setup stores the root view and context, then
 * initCompaniesSection fetches all companies. onLoadCompanyModelsSuccess fills the name adapter
 * and wires item selection, which resolves a name to selected_company_id. The two tab buttons set
 * CurrentList and either load the matching list or prompt for a company. The load methods and
 * their callbacks toggle the shared loading, no_internet and no_items views and bind a
 * RecyclerView to a fresh adapter, while the argument coordinates go to the technicals adapter and
 * to TowersFragment.
 */
package com.tellerex.view.home.home_new;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.AgentModel;
import com.tellerex.models.CompanyModel;
import com.tellerex.models.TechnicalModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseAgents;
import com.tellerex.network.FirebaseCompanies;
import com.tellerex.network.FirebaseTechnicals;
import com.tellerex.network.interfaces.AgentsResponseMvpView;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.network.interfaces.TechnicalsResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedUserPointsResponseMvpView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.AgentsAdapter;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TechnicalsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.tellerex.view.home.TowersFragment;

import java.util.ArrayList;

public class ServicesFragment extends BaseFragment implements CompaniesResponseMvpView, View.OnClickListener, TechnicalsResponseMvpView, UpdateLoggedUserPointsResponseMvpView, AgentsResponseMvpView {

    /**
     * Suggests company names from the same adapter as the spinner; picking one sets
     * selected_company_id through the item listener.
     */
    private AutoCompleteTextView auto_complete_company_named;

    /**
     * Companies in response order; index i here is index i+1 in companies_names_list because of
     * the extra entry added first.
     */
    private ArrayList<CompanyModel> companies_models_list;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";



    /**
     * Read back with getDouble in onCreate, so a missing key becomes 0.0, while both stay null
     * when the fragment has no arguments at all.
     */
    private Double mParam1Lat;
    private Double mParam2Lon;
    private String mParam3;



    private Context context = null;
    private View view;
    /**
     * Read by the company item listener to decide which list to reload after a new company is
     * picked.
     */
    private int CurrentList = 1;////1=>Technicals ///2=>Agents

    /**
     * loading, no_internet and no_items are looked up only in initAgentsData and
     * initTechnicalsData, so every callback that toggles them expects one of those to have run
     * first.
     */
    private View loading,no_internet,no_items,select_company;


    private RelativeLayout search_layout;

    private Spinner company_names;
    private ProgressBar loading_company_names;
    private ArrayList<String> companies_names_list;
    /**
     * Empty means no company chosen: the load methods then call the overloads without an id, and
     * the tab clicks show the select_company prompt instead of loading.
     */
    private String selected_company_id="";

    /**
     * Both coordinates are unboxed by putDouble, so passing null throws NullPointerException here.
     */
    public static ServicesFragment newInstance(Double param1Lat, Double param2Lon, String param3) {
        ServicesFragment fragment = new ServicesFragment();
        Bundle args = new Bundle();

        args.putDouble(ARG_PARAM1, param1Lat);
        args.putDouble(ARG_PARAM2, param2Lon);
        args.putString(ARG_PARAM3, param3);

        fragment.setArguments(args);
        return fragment;
    }

    public ServicesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            mParam1Lat = getArguments().getDouble(ARG_PARAM1);
            mParam2Lon = getArguments().getDouble(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_services, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        setup(view);
    }

    @Override
    public void setup(View view) {
        // view must be stored before initCompaniesSection, which looks up its widgets through this
        // field.
        this.view = view;
        context = requireContext();

        initCompaniesSection();

        select_company = view.findViewById(R.id.select_company);


        // Both tabs and the back button go to onClick, which switches on the view id.
        view.findViewById(R.id.technicals_click).setOnClickListener(this);
        view.findViewById(R.id.agents_click).setOnClickListener(this);



        view.findViewById(R.id.back).setOnClickListener(this);

    }

    private void initAgentsData() {

        // Hides the previous list so its rows are not shown for the new selection until the
        // success callback makes the list visible again.
        view.findViewById(R.id.recycler).setVisibility(View.GONE);

        //////////*********Data Section****************************//////////////////////

        loading = view.findViewById(R.id.loading);
        no_internet = view.findViewById(R.id.no_internet);
        no_items = view.findViewById(R.id.no_items);

        // With a company chosen only its agents are requested; otherwise the overload without an
        // id is used.
        FirebaseAgents agents = new FirebaseAgents();
        if (selected_company_id.isEmpty()) {
            agents.getAgents(ServicesFragment.this);
        } else {
            agents.getAgents(selected_company_id,ServicesFragment.this);
        }


        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
    }
    @Override
    public void onLoadAgentModelsSuccess(ArrayList<AgentModel> models) {
        //////////*********Data Section****************************//////////////////////
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);



        // An empty result shows no_items and leaves the list hidden as initAgentsData left it.
        if (models.isEmpty()){
            no_items.setVisibility(View.VISIBLE);
        }else {
            // Agents use a two-column grid, technicals a single column.
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
            RecyclerView mRecyclerView = view.findViewById(R.id.recycler);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(mLayoutManager);
            AgentsAdapter adapter = new AgentsAdapter(context);
            mRecyclerView.setAdapter(adapter);
            // A new adapter is built for each response and its models field set before
            // notifyDataSetChanged, so the list shows exactly the latest result.
            adapter.models = models;
            adapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onLoadAgentModelsFailure() {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);

    }

    private void initTechnicalsData() {

        view.findViewById(R.id.recycler).setVisibility(View.GONE);

        //////////*********Data Section****************************//////////////////////

        loading = view.findViewById(R.id.loading);
        no_internet = view.findViewById(R.id.no_internet);
        no_items = view.findViewById(R.id.no_items);

        FirebaseTechnicals technicals = new FirebaseTechnicals();
        if (selected_company_id.isEmpty()) {
            technicals.getTechnicals(ServicesFragment.this);
        } else {
            technicals.getTechnicals(selected_company_id,ServicesFragment.this);
        }




        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
    }
    @Override
    public void onLoadTechnicalModelsSuccess(ArrayList<TechnicalModel> models) {
        //////////*********Data Section****************************//////////////////////
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);



        if (models.isEmpty()){
            no_items.setVisibility(View.VISIBLE);
        }else {
            GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
            RecyclerView mRecyclerView = view.findViewById(R.id.recycler);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // The technicals adapter also receives the argument coordinates, which are null when
            // the fragment was created without arguments.
            TechnicalsAdapter adapter = new TechnicalsAdapter(context,mParam1Lat,mParam2Lon);
            mRecyclerView.setAdapter(adapter);
            adapter.models = models;
            adapter.notifyDataSetChanged();


        }

    }

    @Override
    public void onLoadTechnicalModelsFailure() {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);

    }

    @Override
    public void onUpdateLoggedUserPointsSuccess(UserModel updated_user_model) {
        FirebaseTechnicals technicals = new FirebaseTechnicals();
        if (selected_company_id.isEmpty()) {
            technicals.getTechnicals(ServicesFragment.this);
        } else {
            technicals.getTechnicals(selected_company_id,ServicesFragment.this);
        }
    }

    @Override
    public void onUpdateLoggedUserPointsFailed() {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }
    /**
     * Clears all stored preferences and closes the host; the cast requires the context from
     * requireContext() to be a HomeActivity.
     */
    @Override public void onUserNotExists()                             { new Prefs(context).removeAll();  ((HomeActivity)context).finish();   }
    @Override public void onUserNotAvailable()                          { new Prefs(context).removeAll();  ((HomeActivity)context).finish();   }
    /**
     * Shown as an empty list plus a message rather than as a network error.
     */
    @Override
    public void onUpdateLoggedUserPointsNotEnough() {
        //////////*********Data Section****************************//////////////////////
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.VISIBLE);
        showMsg(view,"ليس لديك نقاط كافية");
    }

    private void initCompaniesSection() {
        //////////*********Init Section*************************//////////////////////

        companies_names_list = new ArrayList<>();
        companies_models_list = new ArrayList<>();

        search_layout = view.findViewById(R.id.search_layout);

        auto_complete_company_named = view.findViewById(R.id.auto_complete_company_named);
        company_names = view.findViewById(R.id.company_names);
        loading_company_names = view.findViewById(R.id.loading_company_names);

        //////////*********Click Section**************************************//////////////////////

        view.findViewById(R.id.show_spinner).setOnClickListener(this);
        view.findViewById(R.id.searchImageView).setOnClickListener(this);

        //////////*********Data Section****************************//////////////////////

        new FirebaseCompanies().getCompanies(ServicesFragment.this);

    }

    @Override
    public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> models) {
        // Rebuilt on each response: one extra entry first, then each company name in model order,
        // so companies A and B give [extra, A, B].
        companies_names_list = new ArrayList<>();
        companies_names_list.add("كل الشركات");
        companies_models_list = models;
        for (CompanyModel companyModel : models){
            companies_names_list.add(companyModel.getName());
        }

        // The spinner and the auto-complete share one adapter and so one list of names.
        ArrayAdapter<String> companies_spinner_adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, companies_names_list);
        companies_spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        company_names.setAdapter(companies_spinner_adapter);
        
        // Suggestions appear after one typed character.
        auto_complete_company_named.setThreshold(1);
        auto_complete_company_named.setAdapter(companies_spinner_adapter);
        auto_complete_company_named.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reset first, so text matching no company leaves the id empty; the extra first
                // entry has no model and always ends that way.
                selected_company_id = "";
                // Matches by exact name against the field's text, and the break makes the first
                // model win when names repeat; picking B from [extra, A, B] matches model index 1
                // and reloads B's list.
                for (int i = 0; i < companies_models_list.size(); i++) {
                    if (companies_models_list.get(i).getName().equals(auto_complete_company_named.getText().toString())) {
                        selected_company_id = companies_models_list.get(i).getId();
                        if(CurrentList == 1) {
                            initTechnicalsData();
                        } else if(CurrentList == 2) {
                            initAgentsData();
                        }
                        break;
                    }
                }
                // Hides the list after any pick; when no company matched, nothing reloads it and
                // the prompt below takes its place.
                ServicesFragment.this.view.findViewById(R.id.recycler).setVisibility(View.GONE);
                if(selected_company_id.isEmpty()){
                    Toast.makeText(context,"أختر شركة",Toast.LENGTH_SHORT).show();
                    select_company.setVisibility(View.VISIBLE);
                }else {
                    select_company.setVisibility(View.GONE);
                }
            }
        });
        // The search row appears only once company names are available, and loading_company_names
        // is hidden at the same time.
        search_layout.setVisibility(View.VISIBLE);
        auto_complete_company_named.setVisibility(View.VISIBLE);
        loading_company_names.setVisibility(View.GONE);

    }

    @Override
    public void onLoadCompanyModelsFailure() {

    }

    @Override
    public void onLoadCompanyModelSuccess(CompanyModel model) {

    }

    @Override
    public void onLoadCompanyModelFailure() {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notifi_model, CompanyProductsAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notifi_model, TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notifi_model, TowersAdapter.ViewHolder holder, int action_id) {

    }

    @Override
    public void onUpdateCompanyModelUrlSuccess() {

    }

    @Override
    public void onUpdateCompanyModelUrlFailure() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.searchImageView:
                // A null coordinate makes toString throw, and the empty catch then leaves this
                // click with no effect.
                try{
                    double lat = Double.parseDouble(mParam1Lat.toString());
                    double lon = Double.parseDouble(mParam2Lon.toString());

                    // Coordinates are narrowed to float for TowersFragment and passed with the
                    // current company id, which may be empty.
                    swapFragmentHome(context, TowersFragment.newInstance((float) lat, (float) lon, selected_company_id));
                }catch (Exception e){
                }
                break;

            case R.id.show_spinner:

                // Opens the auto-complete's suggestion list rather than the spinner.
                auto_complete_company_named.showDropDown();
                break;
            case R.id.technicals_click:
                // The chosen tab gets the filled background with white icon and title, and the
                // other is reset to no background with the primary colour.
                CurrentList = 1;

                this.view.findViewById(R.id.technicals_click).setBackground(context.getResources().getDrawable(R.drawable.button_fill_primary_bk));
                ((ImageView)this.view.findViewById(R.id.technicals_img)).setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                ((TextView)this.view.findViewById(R.id.technicals_title)).setTextColor(context.getResources().getColor(R.color.white));

                this.view.findViewById(R.id.agents_click).setBackground(null);
                ((ImageView)this.view.findViewById(R.id.agents_img)).setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                ((TextView)this.view.findViewById(R.id.agents_title)).setTextColor(context.getResources().getColor(R.color.colorPrimary));

                // Loads only with a company chosen; otherwise the list is hidden and the
                // select_company prompt shown.
                if (!selected_company_id.isEmpty()){
                    initTechnicalsData();
                }else {
                    this.view.findViewById(R.id.recycler).setVisibility(View.GONE);
                    select_company.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.agents_click:
                // Same styling and loading rule as the technicals tab, with the roles swapped.
                CurrentList = 2;

                this.view.findViewById(R.id.agents_click).setBackground(context.getResources().getDrawable(R.drawable.button_fill_primary_bk));
                ((ImageView)this.view.findViewById(R.id.agents_img)).setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                ((TextView)this.view.findViewById(R.id.agents_title)).setTextColor(context.getResources().getColor(R.color.white));

                this.view.findViewById(R.id.technicals_click).setBackground(null);
                ((ImageView)this.view.findViewById(R.id.technicals_img)).setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                ((TextView)this.view.findViewById(R.id.technicals_title)).setTextColor(context.getResources().getColor(R.color.colorPrimary));


                if (!selected_company_id.isEmpty()){
                    initAgentsData();
                }else {
                    this.view.findViewById(R.id.recycler).setVisibility(View.GONE);
                    select_company.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.back:
                // Delegates to the host activity's back handling.
                requireActivity().onBackPressed();
                break;
        }
    }

    /**
     * Add callbacks required by the interfaces have no effect in this fragment.
     */
    @Override
    public void onAddAgentModelSuccess(AgentModel model) {

    }

    @Override
    public void onAddAgentModelFailure() {

    }

    @Override
    public void onAddTechnicalModelSuccess(TechnicalModel technicalModel) {

    }

    @Override
    public void onAddTechnicalModelFailure() {

    }

    @Override
    public void onAddCompanyModelSuccess(CompanyModel model) {

    }

    @Override
    public void onAddCompanyModelFailure() {

    }

}

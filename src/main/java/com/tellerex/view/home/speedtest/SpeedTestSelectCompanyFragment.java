/*
 * Lets the user choose an internet company and enter a package speed before a speed test, then
 * starts SpeedTestNewActivity with them. setup hides the inputs, shows a progress bar and asks
 * FirebaseCompanies for the company list, passing this fragment as the callback;
 * onLoadCompanyModelsSuccess then fills a shared adapter and reveals the search box. Clicks on the
 * search icon, dropdown button and start button all go through onClick, which matches the typed
 * text against companies_names_list, whose indexes line up with companies_models_list.
 */
package com.tellerex.view.home.speedtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.tellerex.network.FirebaseCompanies;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.tellerex.view.home.speed_test_new.SpeedTestNewActivity;

import java.util.ArrayList;

public class SpeedTestSelectCompanyFragment extends BaseFragment implements CompaniesResponseMvpView, View.OnClickListener {
    public static SpeedTestSelectCompanyFragment newInstance() {
        return new SpeedTestSelectCompanyFragment();
    }

    /**
     * Taken in setup and reused for Toasts and to start the next activity.
     */
    private Context context;
    private View view;
    private AutoCompleteTextView auto_complete_company_named;
    private Spinner company_names;
    private ProgressBar loading_company_names;
    private EditText package_speed;

    private ArrayList<String> companies_names_list;
    private ArrayList<CompanyModel> companies_models_list;
    private View search_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_speed_test_select_company, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setup(view);
    }

    @Override
    public void setup(View view) {
        this.view = view;
        context = getContext();
        // Start with empty lists so a click before the company list arrives gets index -1 from
        // indexOf instead of failing on null.
        companies_names_list = new ArrayList<>();
        companies_models_list = new ArrayList<>();

        search_layout = view.findViewById(R.id.search_layout);
        auto_complete_company_named = view.findViewById(R.id.auto_complete_company_named);
        company_names = view.findViewById(R.id.company_names);
        loading_company_names = view.findViewById(R.id.loading_company_names);
        package_speed = view.findViewById(R.id.package_speed);

        view.findViewById(R.id.searchImageView).setOnClickListener(this);
        view.findViewById(R.id.show_spinner).setOnClickListener(this);
        view.findViewById(R.id.start).setOnClickListener(this);

        // The list comes back through onLoadCompanyModelsSuccess or onLoadCompanyModelsFailure.
        new FirebaseCompanies().getCompanies(this);

        // Inputs stay hidden behind the progress bar until the list loads; on failure they stay
        // hidden and only a message is shown.
        search_layout.setVisibility(View.GONE);
        company_names.setVisibility(View.GONE);
        auto_complete_company_named.setVisibility(View.GONE);
        loading_company_names.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> companyModels) {
        // create adapter for company Names
        companies_names_list = new ArrayList<>();

        // An extra entry with an empty id is appended so the user can name a company that is not
        // listed; the empty id is how onItemClick recognises it.
        CompanyModel companyModel = new CompanyModel();
        companyModel.setName("أخري");
        companyModel.setId("");

        // The extra entry is added to the received list itself, so the loop below also picks up
        // its name and the two lists keep the same indexes: with 3 companies loaded, both lists
        // have 4 items and the extra one sits at index 3.
        companies_models_list = companyModels;
        companies_models_list.add(companyModel);

        for (CompanyModel model : companyModels) {
            companies_names_list.add(model.getName());
        }

        // One adapter backs both the spinner and the auto-complete field; the spinner is kept GONE
        // here, and the show_spinner button opens the auto-complete dropdown instead.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, companies_names_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        company_names.setAdapter(adapter);
        company_names.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Suggestions appear after one typed character.
        auto_complete_company_named.setThreshold(1);
        auto_complete_company_named.setAdapter(adapter);

        auto_complete_company_named.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is found by exact text, so with duplicate names the first match wins.
                int index = companies_names_list.indexOf(auto_complete_company_named.getText().toString());
                if (index != -1) {
                    // Picking the extra entry clears the field and changes the hint so the user
                    // types the name by hand.
                    if (companies_models_list.get(index).getId().isEmpty()) {
                        auto_complete_company_named.setText("");
                        auto_complete_company_named.setHint("أكتب إسم الشركة الأخري هنا");
                    } else {
                        auto_complete_company_named.setHint("أختر إسم الشركة");
                    }
                } else {
                    Toast.makeText(context, "أختر شركة", Toast.LENGTH_SHORT).show();
                }
            }
        });

        search_layout.setVisibility(View.VISIBLE);
        auto_complete_company_named.setVisibility(View.VISIBLE);
        loading_company_names.setVisibility(View.GONE);
    }

    @Override
    public void onLoadCompanyModelsFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onAddCompanyModelSuccess(CompanyModel companyModel) {

    }

    @Override
    public void onAddCompanyModelFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onLoadCompanyModelSuccess(CompanyModel companyModel) {

    }

    @Override
    public void onLoadCompanyModelFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onUpdateCompanyModelUrlSuccess() {

    }

    @Override
    public void onUpdateCompanyModelUrlFailure() {
        showMsg(view, "فشل التحميل رجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, CompanyProductsAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder holder, int position) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.searchImageView) {
            // Only reports a missing match; a matched name needs no further action here.
            int index = companies_names_list.indexOf(auto_complete_company_named.getText().toString());
            if (index == -1) {
                Toast.makeText(context, "أختر شركة", Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.show_spinner) {
            auto_complete_company_named.showDropDown();
        } else if (id == R.id.start) {
            // A listed name sends that model's name and id; any other text, such as a name typed
            // after choosing the extra entry, is sent as company_name with id "-".
            int index = companies_names_list.indexOf(auto_complete_company_named.getText().toString());
            String package_speed_str = this.package_speed.getText().toString();

            // Only emptiness is checked; the speed text is passed on as a string without parsing.
            if (!package_speed_str.isEmpty()) {
                Intent intent = new Intent(context, SpeedTestNewActivity.class);
                intent.putExtra("package_speed", package_speed_str);
                if (index != -1) {
                    // If the text equals the extra entry's own label, index points at it and an
                    // empty id is sent.
                    intent.putExtra("company_name", companies_models_list.get(index).getName());
                    intent.putExtra("company_id", companies_models_list.get(index).getId());
                } else {
                    intent.putExtra("company_name", auto_complete_company_named.getText().toString());
                    intent.putExtra("company_id", "-");
                }

                context.startActivity(intent);
            } else {
                Toast.makeText(context, "يرجي كتابة سرعة الباقة التي تستخدمها", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

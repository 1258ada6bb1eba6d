/*
 * Shows a dialog where the user either picks a company from a list loaded for
 * WispConfig.wisp_category or types a company name, then reports the choice to a
 * CompanyWispSelectedView. The constructor sets up the window, starts the load through
 * FirebaseCompanies with this dialog as the callback, and shows the loading panel.
 * onLoadCompanyModelsSuccess or onLoadCompanyModelsFailure then replace the loading panel with the
 * list, the empty panel or the no-internet panel. The adapter field stays null until a non-empty
 * list arrives, and onClick depends on that to decide whether the agree button does anything. The
 * other callbacks of the interface have empty bodies here.
 */
package com.tellerex.view.dialog;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.tellerex.network.FirebaseCompanies;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.network.interfaces.CompanyWispSelectedView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.view.adapters.CompaniesWispSelectAdapter;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;

import java.util.ArrayList;
import java.util.Objects;

public class SelectCompanyWispDialog extends Dialog implements View.OnClickListener, CompaniesResponseMvpView {

    private Context context;
    private LinearLayout loading, no_internet, no_items;
    private EditText company_name_txt;
    private CompanyWispSelectedView selectedView;
    /**
     * Created only when a non-empty company list loads. While it is null, the agree button is
     * ignored and the dialog stays open.
     */
    private CompaniesWispSelectAdapter adapter = null;

    public SelectCompanyWispDialog(Context context, CompanyWispSelectedView _view) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_your_company);
        // requireNonNull fails fast if the dialog has no window, and the later getWindow calls
        // reuse that window. The transparent background lets the layout's own shape show; the
        // window is full width, as tall as its content and centred vertically.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.agree).setOnClickListener(this);
        this.context = getContext();
        this.selectedView = _view;
        company_name_txt = findViewById(R.id.company_name_txt);
        loading = findViewById(R.id.loading);
        no_internet = findViewById(R.id.no_internet);
        no_items = findViewById(R.id.no_items);

        FirebaseCompanies companies = new FirebaseCompanies();
        // The result comes back asynchronously through the onLoadCompanyModels callbacks of this
        // dialog.
        companies.getCompanies(WispConfig.wisp_category, SelectCompanyWispDialog.this);

        loading.setVisibility(VISIBLE);
        no_internet.setVisibility(GONE);
        no_items.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
        } else if (v.getId() == R.id.agree) {
            // Nothing happens without a listener or before the list has loaded, so a typed name
            // alone cannot be submitted until a non-empty list is shown.
            if (selectedView != null) {
                // A selected_index of -1 means no row is chosen, and the text field's content is
                // passed instead, even if it is empty. In both cases exactly one callback fires
                // and then the dialog closes.
                if (adapter != null) {
                    // A selected company from the list wins over the typed name
                    if (adapter.selected_index != -1) {
                        selectedView.onCompanyWispSelected(adapter.models.get(adapter.selected_index));
                    } else {
                        selectedView.onCompanyWispName(company_name_txt.getText().toString());
                    }
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onAddCompanyModelSuccess(CompanyModel model) {

    }

    @Override
    public void onAddCompanyModelFailure() {

    }

    @Override
    public void onLoadCompanyModelSuccess(CompanyModel models) {

    }

    @Override
    public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> models) {
        // All three status panels are hidden first, so the result is either the empty panel alone
        // or the list with no panel.
        loading.setVisibility(GONE);
        no_internet.setVisibility(GONE);
        no_items.setVisibility(GONE);

        if (models.isEmpty()) {
            no_items.setVisibility(VISIBLE);
        } else {
            // A span of 1 makes the grid a single-column list. A fresh adapter is created and
            // attached on each successful load.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);

            RecyclerView recyclerView = findViewById(R.id.recycler);

            recyclerView.setLayoutManager(gridLayoutManager);

            adapter = new CompaniesWispSelectAdapter(context);
            recyclerView.setAdapter(adapter);

            // onClick later reads the chosen company from this list by selected_index.
            adapter.models = models;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadCompanyModelFailure() {

    }

    @Override
    public void onLoadCompanyModelsFailure() {
        // After a failed load only the no-internet panel shows. The adapter keeps its previous
        // value, so the agree button stays inert if no list has loaded.
        loading.setVisibility(GONE);
        no_internet.setVisibility(VISIBLE);
        no_items.setVisibility(GONE);
    }

    @Override
    public void onUpdateCompanyModelUrlSuccess() {

    }

    @Override
    public void onUpdateCompanyModelUrlFailure() {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel models, NotificationCompanyModel notif_model, CompanyProductsAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel models, NotificationCompanyModel notif_model, TowersAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel models, NotificationCompanyModel notif_model, TowersAdapter.ViewHolder viewHolder, int position) {

    }
}

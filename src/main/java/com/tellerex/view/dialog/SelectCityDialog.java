/*
 * Lets the user pick one city from the list FirebaseCities loads and reports it to the given
 * CitySelectedView when agree is pressed. The constructor requests the cities and shows the
 * loading panel. onLoadCityModelsSuccess then creates the adapter, whose selected_index the agree
 * button reads. The add and single-model callbacks of CitiesResponseMvpView are empty; only the
 * two list callbacks change the screen.
 */
package com.tellerex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CityModel;
import com.tellerex.network.FirebaseCities;
import com.tellerex.network.interfaces.CitiesResponseMvpView;
import com.tellerex.network.interfaces.CitySelectedView;
import com.tellerex.view.adapters.CitiesSelectAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class SelectCityDialog extends Dialog implements View.OnClickListener, CitiesResponseMvpView {

    /**
     * Null until a non-empty list arrives, and agree checks it before reading selected_index.
     */
    private CitiesSelectAdapter adapter = null;
    private Context context;
    private CitySelectedView citySelectedView;

    private LinearLayout loading, no_internet, no_items;

    public SelectCityDialog(Context context, CitySelectedView citySelectedView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_city);
        Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.agree).setOnClickListener(this);
        this.context = getContext();
        this.citySelectedView = citySelectedView;

        loading = findViewById(R.id.loading);
        no_internet = findViewById(R.id.no_internet);
        no_items = findViewById(R.id.no_items);

        FirebaseCities firebaseCities = new FirebaseCities();
        firebaseCities.getCities(this);

        // Loading stays visible until onLoadCityModelsSuccess or onLoadCityModelsFailure hides it.
        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.agree) {
            // Nothing happens without a loaded adapter and a selected row (selected_index -1 means
            // none), so the dialog stays open.
            if (citySelectedView != null && adapter != null) {
                if (adapter.selected_index != -1) {
                    // The chosen CityModel goes to the caller before the dialog closes.
                    citySelectedView.onCitySelected(adapter.models.get(adapter.selected_index));
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onAddCityModelSuccess(CityModel cityModel) {
    }

    @Override
    public void onAddCityModelFailure() {
    }

    @Override
    public void onLoadCityModelsSuccess(ArrayList<CityModel> models) {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        // An empty list shows the empty panel and leaves adapter null.
        if (models.isEmpty())
            no_items.setVisibility(View.VISIBLE);
        else {
            // With a span count of 1 the grid manager lays the cities out as one vertical column.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            RecyclerView recyclerView = findViewById(R.id.recycler);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new CitiesSelectAdapter(context);
            recyclerView.setAdapter(adapter);
            // The list is assigned after setAdapter, so notifyDataSetChanged is what makes the
            // rows appear.
            adapter.models = models;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadCityModelsFailure() {
        // Failure leaves adapter null, which keeps agree inactive.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onLoadModelSuccess(CityModel cityModel) {
    }

    @Override
    public void onLoadModelFailure() {
    }
}

/*
 * Lets the user pick one additional service from a list loaded by FirebaseAddionalServices and
 * passes the choice to the given AddtionalServicesSelectedView. The constructor starts the load
 * and shows the loading panel. The success callback builds the RecyclerView and adapter, and the
 * agree button reads the adapter's selected_index to report the chosen model. The loading,
 * no-internet and empty panels are switched so that only the one matching the current state is
 * visible. The layout is the same one the city pickers use.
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
import com.tellerex.models.AddionalServicesModel;
import com.tellerex.network.FirebaseAddionalServices;
import com.tellerex.network.interfaces.AdditionalServicesResponseMvpView;
import com.tellerex.network.interfaces.AddtionalServicesSelectedView;
import com.tellerex.view.adapters.AddionalServiceAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class SelectAdditionalServiceDialog extends Dialog implements View.OnClickListener, AdditionalServicesResponseMvpView {

    /**
     * Stays null until a non-empty list loads, and agree does nothing while it is null.
     */
    private AddionalServiceAdapter adapter = null;
    private Context context;
    private AddtionalServicesSelectedView serviceSelectedView;

    private LinearLayout loading, no_internet, no_items;

    public SelectAdditionalServiceDialog(Context context, AddtionalServicesSelectedView serviceSelectedView) {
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
        this.serviceSelectedView = serviceSelectedView;

        loading = findViewById(R.id.loading);
        no_internet = findViewById(R.id.no_internet);
        no_items = findViewById(R.id.no_items);

        FirebaseAddionalServices firebaseAddionalServices = new FirebaseAddionalServices();
        firebaseAddionalServices.getAdditionalServices(this);

        // Loading stays visible until one of the two load callbacks hides it.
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
            // Agree acts only after a list has loaded and a row is selected, where -1 means no
            // selection. Otherwise the click is ignored and the dialog stays open.
            if (serviceSelectedView != null && adapter != null) {
                if (adapter.selected_index != -1) {
                    // selected_index counts the placeholder row, so index 0 reports the "no added
                    // services" entry with its empty id.
                    serviceSelectedView.onAddtionalServiceSelected(adapter.models.get(adapter.selected_index));
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onLoadAdditionalServicesSuccess(ArrayList<AddionalServicesModel> models) {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        // An empty list shows the empty panel and leaves adapter null, and no placeholder is added
        // in that case.
        if (models.isEmpty())
            no_items.setVisibility(View.VISIBLE);
        else {

            // A placeholder meaning no additional service, with an empty id, goes first so the
            // user can choose none. With 3 loaded services the adapter gets 4 rows, and the first
            // real service sits at index 1. The insert changes the very list the loader passed in.
            AddionalServicesModel addionalServicesModel = new AddionalServicesModel();
            addionalServicesModel.setName("لا يوجد خدمات مضافة");
            addionalServicesModel.setId("");
            models.add(0, addionalServicesModel);

            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            RecyclerView recyclerView = findViewById(R.id.recycler);
            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives serviceSelectedView as well as the context.
            adapter = new AddionalServiceAdapter(context, serviceSelectedView);
            recyclerView.setAdapter(adapter);
            adapter.models = models;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadAdditionalServicesFailure() {
        // The adapter stays null, so agree remains inactive.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

}

/*
 * Lets the user pick a delivery address for a cart order. On creation it fetches the saved
 * addresses through the Presenter and then shows a loading, no-connection or empty panel, or a
 * one-column list. Adding an address opens a dialog that is handed this activity as its refresh
 * listener, and each refresh reloads the list. On "next", the selected address's id, city and
 * address text are written into the static order input shared through DialogConfirmOrderPayment,
 * which the dates screen then reads.
 */
package com.tellerex.view.home.home_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.AddressModel;
import com.tellerex.models.AddressModelResponse;
import com.tellerex.models.ShopAddressAddResponse;
import com.tellerex.network.interfaces.ShopAddressAddResultView;
import com.tellerex.network.interfaces.ShopCartAddressesRefreshView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.view.adapters.AdressesAdapter;
import com.tellerex.view.dialog.CreateNewAddressDialog;
import com.tellerex.view.dialog.DialogConfirmOrderPayment;

import java.util.ArrayList;

public class ShopCartAddressesActivity extends AppCompatActivity
        implements View.OnClickListener, ShopCartAddressesRefreshView {
    /**
     * These are three status panels, and at most one is shown at a time: setupList and the failure
     * callback hide the others before showing their own.
     */
    private LinearLayout loading,no_internet,no_items;
    /**
     * This stays null until a non-empty address list arrives, and onClick relies on that to tell
     * whether anything can be chosen.
     */
    private AdressesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart_addresses);

        findViewById(R.id.add_address).setOnClickListener(this);
        findViewById(R.id.next).setOnClickListener(this);

        loading=findViewById(R.id.loading);
        no_internet=findViewById(R.id.no_internet) ;
        no_items=findViewById(R.id.no_items);
        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);


        loadAddresses();
    }

    private void loadAddresses() {
        // Only onLoadGetDataSuccess and onLoadDataFailure are used for this request; the
        // add-result callback is left empty.
        Presenter.getInstance(this).executeGetAddress(new ShopAddressAddResultView() {
            @Override
            public void onLoadDataSuccess(ShopAddressAddResponse response) {

            }

            @Override
            public void onLoadGetDataSuccess(AddressModelResponse response) {
                setupList(response.getData());
            }

            @Override
            public void onLoadDataFailure(String errorMsg) {
                Toast.makeText(ShopCartAddressesActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A new adapter is built on every non-empty load, replacing the previous adapter along with
     * its selected_index.
     */
    private void setupList(ArrayList<AddressModel> models) {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        if(models.isEmpty()){
            no_items.setVisibility(View.VISIBLE);
        }else {
            // A span count of 1 gives a single vertical column.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            RecyclerView recyclerView = findViewById(R.id.recycler);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new AdressesAdapter(this);
            recyclerView.setAdapter(adapter);

            adapter.models = models;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_address:
                new CreateNewAddressDialog(this, this).show();
                break;
            case R.id.next:
                // With no address listed yet (none saved, or the request still running) there is
                // nothing to choose.
                if (adapter == null) {
                    Toast.makeText(this, "أختر عنوان", Toast.LENGTH_SHORT).show();
                    break;
                }
                // All three values come from the row at the adapter's selected_index, and the city
                // is stored as the address name that the dates screen shows as its title.
                DialogConfirmOrderPayment.orderAddInput.setAddressId(String.valueOf(adapter.models.
                        get(adapter.selected_index).getId()));
                DialogConfirmOrderPayment.orderAddInput.setAddressName(String.valueOf(adapter.models.
                        get(adapter.selected_index).getCity()));
                DialogConfirmOrderPayment.orderAddInput.setAddressDetails(String.valueOf(adapter.models.
                        get(adapter.selected_index).getAddress()));
                startActivity(new Intent(this,ShopCartDatesActivity.class));
                break;
        }
    }

    @Override
    public void onShopCartAddressesRefreshView() {
        // When the refresh callback fires, the full list is fetched again from the server.
        loadAddresses();
    }
}

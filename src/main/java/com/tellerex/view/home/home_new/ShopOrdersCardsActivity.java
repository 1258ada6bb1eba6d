/*
 * Shows the client's card-store orders, newest first, in a single-column list. It reuses the
 * product orders layout but hides its filter_layout. Each load sends a request carrying the client
 * reference from Prefs, and setupList sorts the returned list by creation time before handing it
 * to the adapter. The filter and arrange dialog callbacks store the choice, empty the list and
 * call loadOrders again.
 */
package com.tellerex.view.home.home_new;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.network.interfaces.CardsStoreOrdersView;
import com.tellerex.network.interfaces.ShopOrdersSelectView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.network.storeCardsModel.CardsStoreOrderModel;
import com.tellerex.network.storeCardsModel.CardsStoreOrderResponse;
import com.tellerex.network.storeCardsModel.CardsStoreOrdersInput;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.adapters.OrdersCardsAdapter;
import com.tellerex.view.dialog.ShopOrdersArrangeDialog;
import com.tellerex.view.dialog.ShopOrdersFilterDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ShopOrdersCardsActivity extends AppCompatActivity implements View.OnClickListener, ShopOrdersSelectView {


    private LinearLayout loading, no_internet, no_items;
    private String orderBy = "PriceHigh";
    private String type = "All";
    private OrdersCardsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_orders);

        loading = findViewById(R.id.loading);
        no_internet = findViewById(R.id.no_internet);
        no_items = findViewById(R.id.no_items);


        // This screen hides the filter_layout part of the shared layout.
        findViewById(R.id.filter_layout).setVisibility(View.GONE);

        findViewById(R.id.types_click).setOnClickListener(this);
        findViewById(R.id.arrange_click).setOnClickListener(this);

        String type = getIntent().getStringExtra("Type");

        if( type != null && !type.equals("")) {
            this.type = type;
        }

        loadOrders(orderBy, this.type);
    }

    private void loadOrders(String orderBy, String type) {
        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        CardsStoreOrdersInput input = new CardsStoreOrdersInput();
        // The client reference saved in Prefs is the only value placed in the request input.
        input.setClientid(new Prefs(this).getMY_REFERENCE());

        Presenter.getInstanceCardsStore(this).cardsStoreClientOrders(input, new CardsStoreOrdersView() {
            @Override
            public void onLoadModelsSuccess(CardsStoreOrderResponse models) {
                setupList(models.getData());
            }

            @Override
            public void onLoadModelsFailure(String message) {

                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
            }
        });
    }

    private void setupList(ArrayList<CardsStoreOrderModel> models) {

        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        // Unlike the product orders screen, a null data list is treated the same as an empty one.
        if (models == null || models.isEmpty()) {
            no_items.setVisibility(View.VISIBLE);
        } else {

            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            RecyclerView recyclerView = findViewById(R.id.recycler);

            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new OrdersCardsAdapter(this);
            recyclerView.setAdapter(adapter);

            // Sorts in place, newest first, because o2 is compared against o1. created_at is cut
            // at the first "." before parsing, so "yyyy-MM-ddTHH:mm:ss.fff" becomes
            // "yyyy-MM-ddTHH:mm:ss"; a value without "." is kept whole.
            Collections.sort(models, new Comparator<CardsStoreOrderModel>(){
                // No fraction or zone appears in the pattern, so the trimmed strings parse in the
                // device's default time zone. One formatter instance is shared by every comparison
                // in this sort.
                DateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                @Override
                public int compare(CardsStoreOrderModel o1, CardsStoreOrderModel o2) {
                    try {
                        // An unparseable value is rethrown as IllegalArgumentException, and the
                        // sort is aborted.
                        String createdAt1 = o1.getCreated_at().split("\\.")[0];
                        String createdAt2 = o2.getCreated_at().split("\\.")[0];
                        // If o1 is later than o2, comparing o2's date to o1's gives a negative
                        // result, so o1 is placed first.
                        return  f.parse(createdAt2).compareTo(f.parse(createdAt1));
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                }
            });

            // Assigned after sorting, so the adapter receives the list already in newest-first
            // order.
            adapter.models = models;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.types_click) {// filter
            new ShopOrdersFilterDialog(this, this).show();
        }
        else if (v.getId() == R.id.arrange_click) {// arrange
            new ShopOrdersArrangeDialog(this, this).show();
        }
    }


    @Override
    public void onTypeSelected(String key) {
        // The chosen type is stored, any visible rows are cleared and the orders are requested
        // again for the same client.
        this.type = key;

        if (adapter != null) {
            adapter.models = new ArrayList<>();
            adapter.notifyDataSetChanged();
        }

        loadOrders(orderBy, type);
    }

    @Override
    public void onArrangeBySelected(String key) {
        // Same pattern as onTypeSelected: the sort key is stored, the list is emptied and
        // loadOrders runs again.
        this.orderBy = key;

        if (adapter != null) {
            adapter.models = new ArrayList<>();
            adapter.notifyDataSetChanged();
        }
        loadOrders(orderBy, type);
    }
}

/*
 * Lists the user's shop orders in one column. Each request sends the current sort key and type
 * filter, and each response row is converted through Gson into an order plus its products. The
 * filter and arrange dialogs report back through onTypeSelected and onArrangeBySelected, which
 * store the choice, empty the list and reload. The initial filter comes from the "Type" intent
 * extra and falls back to "All", and sorting starts at "PriceHigh".
 */
package com.tellerex.view.home.home_new;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.ShopCardModel;
import com.tellerex.models.ShopOrderModel;
import com.tellerex.models.ShopOrderModelView;
import com.tellerex.models.ShopOrderResponse;
import com.tellerex.network.interfaces.ShopOrdersResultView;
import com.tellerex.network.interfaces.ShopOrdersSelectView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.view.adapters.OrdersAdapter;
import com.tellerex.view.dialog.ShopOrdersArrangeDialog;
import com.tellerex.view.dialog.ShopOrdersFilterDialog;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ShopOrdersActivity extends AppCompatActivity implements View.OnClickListener, ShopOrdersSelectView {


    private LinearLayout loading, no_internet, no_items;
    /**
     * Sort key sent with every request until the arrange dialog supplies another.
     */
    private String orderBy = "PriceHigh";
    private String type = "All";
    private OrdersAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_orders);

        loading = findViewById(R.id.loading);
        no_internet = findViewById(R.id.no_internet);
        no_items = findViewById(R.id.no_items);

        findViewById(R.id.types_click).setOnClickListener(this);
        findViewById(R.id.arrange_click).setOnClickListener(this);

        // This local shadows the field; a missing or empty extra keeps the default "All".
        String type = getIntent().getStringExtra("Type");

        if( type != null && !type.equals("")) {
            this.type = type;
        }

        loadOrders(orderBy, this.type);
    }

    private void loadOrders(String orderBy, String type) {
        // Shows the spinner, but the grid itself is not hidden, so its rows stay visible unless
        // the caller has already emptied the adapter.
        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        Presenter.getInstance(this).executeGetOrders(orderBy, type, new ShopOrdersResultView() {
            @Override
            public void onLoadDataSuccess(ShopOrderResponse response) {

                ArrayList<ShopOrderModelView> models = new ArrayList<>();
                // Each data row is a mixed list in which index 0 holds the order and every later
                // index holds one product. A row of three elements becomes one ShopOrderModel with
                // two ShopCardModel entries, and an empty row makes get(0) throw
                // IndexOutOfBoundsException.
                for (ArrayList<Object> model : response.getData()) {
                    ShopOrderModel order_model = new ShopOrderModel();
                    ArrayList<ShopCardModel> products = new ArrayList<>();
                    Gson gson = new Gson();
                    // The elements are typed only as Object, so each is written back to JSON and
                    // read again as the target class.
                    String json = gson.toJson(model.get(0));
                    order_model = gson.fromJson(json, ShopOrderModel.class);

                    for(int i = 1; i < model.size(); i++) {
                        ShopCardModel product;
                        Gson gson_product = new Gson();
                        String json_product = gson_product.toJson(model.get(i));
                        product = gson_product.fromJson(json_product, ShopCardModel.class);
                        products.add(product);
                    }
                    ShopOrderModelView order_model_view = new ShopOrderModelView();
                    order_model_view.setOrder_model(order_model);
                    order_model_view.setOrder_products(products);

                    models.add(order_model_view);
                }

                setupList(models);
            }

            @Override
            public void onLoadDataFailure(String message) {
                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
            }
        });
    }

    private void setupList(ArrayList<ShopOrderModelView> models) {

        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        if (models.isEmpty()) {
            no_items.setVisibility(View.VISIBLE);
        } else {

            // A span of 1 makes the grid a single-column list. A new adapter is created on each
            // successful load and kept in the field for the selection callbacks.
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            RecyclerView recyclerView = findViewById(R.id.recycler);

            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(layoutManager);

            adapter = new OrdersAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.models = models;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The activity is passed to each dialog both as its context and as the
        // ShopOrdersSelectView that receives the selection.
        if (v.getId() == R.id.types_click) {// filter
            new ShopOrdersFilterDialog(this, this).show();
        }
        else if (v.getId() == R.id.arrange_click) {// arrange
            new ShopOrdersArrangeDialog(this, this).show();
        }
    }


    @Override
    public void onTypeSelected(String key) {
        this.type = key;

        // The adapter is null until the first non-empty result. Clearing it removes stale rows
        // while the new request is in flight.
        if (adapter != null) {
            adapter.models = new ArrayList<>();
            adapter.notifyDataSetChanged();
        }

        loadOrders(orderBy, type);
    }

    @Override
    public void onArrangeBySelected(String key) {
        // The sort key is replaced but the current type filter is kept, so the reload combines the
        // new order with the existing filter.
        this.orderBy = key;

        if (adapter != null) {
            adapter.models = new ArrayList<>();
            adapter.notifyDataSetChanged();
        }
        loadOrders(orderBy, type);
    }
}

/*
 * Lists the cards of one company, named by the COMPANY_ID extra, keeping those whose name holds
 * the search text, with two tab labels and a cart badge. Every load path ends in loadCompanyCards,
 * which fetches the company's cards and rebuilds a two-column grid: first open, the search button,
 * a tab press, pull-to-refresh and a repeating 10-second tick. The tabs set the static type field
 * and swap the label colours. The timer and refresh paths read type to reselect the same tab. The
 * badge shows a cart counter stored in Prefs, to which onProductAddedToCart adds.
 */
package com.tellerex.view.home.home_new;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tellerex.R;
import com.tellerex.models.ShopCardModel;
import com.tellerex.network.interfaces.CardsStoreCardsView;
import com.tellerex.network.interfaces.ShopCartAddView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.network.storeCardsModel.CardsStoreCardModel;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseActivity;
import com.tellerex.view.adapters.ShopCardAdapter;
import com.tellerex.view.adapters.ShopCompanyCardsAdapter;
import com.tellerex.view.adapters.ShopProductCardAdapter;

import java.util.ArrayList;

public class ShopCompanyCardsActivity extends BaseActivity implements View.OnClickListener, ShopCartAddView {
    /**
     * Static, so the last tab chosen is shared by every instance of this activity and outlives any
     * one of them.
     */
    public static String type = "Local Cards";
    private AutoCompleteTextView auto_complete_company_named;
    private LinearLayout loading;
    private LinearLayout no_items;
    private LinearLayout no_internet;
    private TextView cart_counter;
    /**
     * Non-null only between onStart and onStop.
     */
    private Handler handler;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onStart() {
        super.onStart();
        // reload the selected card list every 10 seconds until the activity stops
        if (handler == null) {
            // onStop removes the pending tick and nulls the field, which ends the loop. The null
            // check above prevents a second loop from starting while one is running.
            handler = new Handler();
            // The first reload comes 10 s (1000 * 10 ms) after start. Each tick then reposts
            // itself to run another 10 s later.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (handler != null) {
                        if (type.equals("Local Cards")) {
                            selectCardsLocal();
                        } else {
                            selectCardsInternational();
                        }
                        handler.postDelayed(this, 1000 * 10);
                    }
                }
            }, 1000 * 10);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // handler is set by onStart, which the activity lifecycle always runs before onStop.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_company_cards);

        // Stays null if the extra is absent, and is passed as it is to every cards request.
        company_id = getIntent().getStringExtra("COMPANY_ID");
        Log.i("company_id", company_id + "");

        cart_counter = findViewById(R.id.cart_counter);
        // The badge hides at a count of 0 and otherwise shows the stored number. The same rule is
        // repeated in onProductAddedToCart.
        if (new Prefs(this).getCART_COUNTER() == 0) {
            cart_counter.setVisibility(View.GONE);
        } else {
            cart_counter.setText(new Prefs(this).getCART_COUNTER() + "");
            cart_counter.setVisibility(View.VISIBLE);
        }

        auto_complete_company_named = findViewById(R.id.auto_complete_company_named);
        loading = findViewById(R.id.loading);
        no_internet = findViewById(R.id.no_internet);
        no_items = findViewById(R.id.no_items);

        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);


        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.cart).setOnClickListener(this);
        findViewById(R.id.searchImageView).setOnClickListener(this);
        findViewById(R.id.cards_local).setOnClickListener(this);
        findViewById(R.id.cards_international).setOnClickListener(this);

        // The first load filters by whatever text the field holds at creation.
        loadCompanyCards(auto_complete_company_named.getText().toString());

        // get my SwipeRefreshLayout
        final SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);

// set listener
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (type.equals("Local Cards")) {
                    selectCardsLocal();
                } else {
                    selectCardsInternational();
                }
                // The spinner stops at once, without waiting for the request started above to
                // finish.
                pullToRefresh.setRefreshing(false);
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.cart:
                startActivity(new Intent(ShopCompanyCardsActivity.this, ShopCartProductsActivity.class));

                break;
            case R.id.searchImageView:
                // Searching reloads from the server rather than filtering the list already shown.
                loadCompanyCards(auto_complete_company_named.getText().toString());
                break;
            case R.id.cards_local:
                selectCardsLocal();
                break;
            case R.id.cards_international:
                selectCardsInternational();
                break;
        }
    }

    /**
     * Sets the tab, reloads with the current search text and colours the local label as active. It
     * is reached from the tab, pull-to-refresh and the timer, so each of those refetches the
     * cards.
     */
    private void selectCardsLocal() {
        auto_complete_company_named.setHint("أبحث بأستخدام إسم الشركة");

        type = "Local Cards";
        loadCompanyCards(auto_complete_company_named.getText().toString());
        ((TextView) findViewById(R.id.cards_local)).setTextColor(getResources().getColor(R.color.colorPrimary));
        ((TextView) findViewById(R.id.cards_international)).setTextColor(getResources().getColor(R.color.gray));


    }

    /**
     * Mirror of selectCardsLocal: the same hint and reload, with the label colours swapped.
     */
    private void selectCardsInternational() {
        auto_complete_company_named.setHint("أبحث بأستخدام إسم الشركة");

        type = "International Cards";
        loadCompanyCards(auto_complete_company_named.getText().toString());
        ((TextView) findViewById(R.id.cards_local)).setTextColor(getResources().getColor(R.color.gray));
        ((TextView) findViewById(R.id.cards_international)).setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Set once in onCreate from the intent.
     */
    private String company_id;

    /**
     * Every success builds a new adapter from the company's cards whose name holds the query (any
     * case). An empty list hides the grid and shows no_items, and any failure shows no_internet.
     */
    private void loadCompanyCards(String query) {
        // query is captured by the callback, so the filter uses the text as it was at call time,
        // not when the response arrives. Overlapping requests, such as a tick during a search,
        // each rebuild the grid, and the last response to arrive wins.
        Presenter.getInstanceCardsStore(ShopCompanyCardsActivity.this).cardsStoreCompanyCards(company_id, new CardsStoreCardsView() {
            @Override
            public void onLoadModelsSuccess(ArrayList<CardsStoreCardModel> models) {
                // Walking from the end lets remove(i) drop items without shifting the ones still
                // to check. Example: cards "Alpha", "Beta" and "alphabet" with query "ALP" keep
                // "Alpha" and "alphabet". A card with a null name throws NullPointerException.
                for (int i = models.size() - 1; i >= 0; i--) {
                    if (!models.get(i).getCard_name().toLowerCase().contains(query.toLowerCase()))
                        models.remove(i);
                }
                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.GONE);
                no_items.setVisibility(View.GONE);
                if (models.isEmpty()) {
                    no_items.setVisibility(View.VISIBLE);
                    findViewById(R.id.recycler).setVisibility(View.GONE);

                } else {
                    // A new layout manager and a new adapter on every load reset the grid's scroll
                    // position.
                    GridLayoutManager layoutManager = new GridLayoutManager(ShopCompanyCardsActivity.this, 2);
                    RecyclerView recyclerView = findViewById(R.id.recycler);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setLayoutManager(layoutManager);
                    ShopCompanyCardsAdapter adapter = new ShopCompanyCardsAdapter(ShopCompanyCardsActivity.this);
                    recyclerView.setAdapter(adapter);
                    adapter.models = models;
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLoadModelsFailure(String message) {
                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
                findViewById(R.id.recycler).setVisibility(View.GONE);
            }
        });

    }

    private void setupList(ArrayList<ShopCardModel> models) {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        if (models.isEmpty()) {
            no_items.setVisibility(View.VISIBLE);
            findViewById(R.id.recycler).setVisibility(View.GONE);

        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            RecyclerView recyclerView = findViewById(R.id.recycler);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(layoutManager);

            if (type.equals("Product")) {
                ShopCardAdapter adapter = new ShopCardAdapter(this, this);
                recyclerView.setAdapter(adapter);
                adapter.models = models;
                adapter.notifyDataSetChanged();

            } else {
                ShopProductCardAdapter adapter = new ShopProductCardAdapter(this);
                recyclerView.setAdapter(adapter);
                adapter.models = models;
                adapter.notifyDataSetChanged();
            }


        }
    }

    /**
     * Adds count to the counter stored in Prefs, then shows or hides the badge by the same rule as
     * onCreate.
     */
    @Override
    public void onProductAddedToCart(int count) {
        new Prefs(this).setCART_COUNTER(new Prefs(this).getCART_COUNTER() + count);
        if (new Prefs(this).getCART_COUNTER() == 0) {
            cart_counter.setVisibility(View.GONE);
        } else {
            cart_counter.setText(new Prefs(this).getCART_COUNTER() + "");
            cart_counter.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows the shop screen as a two-column grid, either of products or of card companies split into
 * local and international, with a cart badge. The static type field records the current tab. Each
 * select method restyles the tabs, sets type and starts a request. The network callbacks then
 * switch between the loading, no-internet and no-items panels and the grid, and setupList reads
 * type to choose the adapter. The cart count is stored in Prefs; it is overwritten with the
 * server's cart size in onStart and increased through onProductAddedToCart.
 */
package com.tellerex.view.home.home_new;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.ShopCardModel;
import com.tellerex.models.ShopCardModelResponse;
import com.tellerex.models.ShopCardResponse;
import com.tellerex.network.interfaces.CardsStoreCompaniesView;
import com.tellerex.network.interfaces.GetCardView;
import com.tellerex.network.interfaces.ShopCardResultView;
import com.tellerex.network.interfaces.ShopCartAddView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.network.storeCardsModel.CardsStoreCompanyModel;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.adapters.ShopCardAdapter;
import com.tellerex.view.adapters.ShopCompaniesAdapter;
import com.tellerex.view.adapters.ShopProductCardAdapter;

import java.util.ArrayList;

public class ShopFragment extends BaseFragment implements View.OnClickListener, ShopCartAddView {


    public static ShopFragment newInstance() {
        return new ShopFragment();
    }


    public ShopFragment() {

    }


    private TextView cart_counter;
    private AutoCompleteTextView auto_complete_company_named;
    private View view;
    private Context context;
    private LinearLayout loading, no_internet, no_items;
    /**
     * Static, so the chosen tab outlives this fragment instance and is restored by the switch in
     * onViewCreated. Values used here are "Product", "Local Cards" and "International Cards", and
     * setupList, onClick and the switch all compare against these exact strings.
     */
    public static String type = "Product";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching to the container; all lookups and wiring happen in
        // onViewCreated once the view exists.
        return inflater.inflate(R.layout.fragment_shop, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept in a field because the network callbacks and the select methods find child views
        // through it long after this method returns.
        this.view = view;

        context = requireActivity();
        cart_counter = view.findViewById(R.id.cart_counter);

        // Shows the badge from the locally stored counter right away, before onStart fetches the
        // server count. A stored value of 0 hides it; any other value, for example 3, is shown as
        // "3".
        if (new Prefs(context).getCART_COUNTER() == 0) {
            cart_counter.setVisibility(View.GONE);
        } else {
            cart_counter.setText("" + new Prefs(context).getCART_COUNTER());
            cart_counter.setVisibility(View.VISIBLE);
        }

        auto_complete_company_named = view.findViewById(R.id.auto_complete_company_named);

        loading = view.findViewById(R.id.loading);
        no_internet = view.findViewById(R.id.no_internet);
        no_items = view.findViewById(R.id.no_items);

        // Puts the screen into its loading state before the switch below sends the first request,
        // so the grid from an earlier tab is not shown while it runs.
        startLoading();

        view.findViewById(R.id.cart).setOnClickListener(this);
        view.findViewById(R.id.searchImageView).setOnClickListener(this);
        view.findViewById(R.id.cards_click).setOnClickListener(this);
        view.findViewById(R.id.equipments_click).setOnClickListener(this);
        view.findViewById(R.id.cards_local).setOnClickListener(this);
        view.findViewById(R.id.cards_international).setOnClickListener(this);


        // Reopens the tab that was last selected. A type outside the three cases sends no request,
        // and the loading panel set just above stays visible.
        switch (type) {
            case "Product":
                selectProducts();
                break;
            case "Local Cards":
                selectCardsLocal();
                break;
            case "International Cards":
                selectCardsInternational();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, so coming back from the cart screen
        // resyncs the badge with the server.
        loadProductsCard();
    }

    @Override
    public void setup(View view) {

    }


    /**
     * Fetches every company and filters on the client by kind, with "local" for the local tab and
     * "national" for the international tab. The search text passed as key does not change the
     * request.
     */
    private void loadCompanies(String key, String kind) {
        Presenter.getInstanceCardsStore(context).cardsStoreAllCompanies(new CardsStoreCompaniesView() {
            @Override
            public void onLoadModelsSuccess(ArrayList<CardsStoreCompanyModel> models) {

                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.GONE);
                no_items.setVisibility(View.GONE);

                if (models.isEmpty()) {
                    no_items.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.recycler).setVisibility(View.GONE);
                } else {

                    GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                    RecyclerView recyclerView = view.findViewById(R.id.recycler);

                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setLayoutManager(layoutManager);

                    ArrayList<CardsStoreCompanyModel> kind_models = new ArrayList<>();

                    for (CardsStoreCompanyModel model : models) {
                        // Case-sensitive exact match, so a company whose kind is "Local" would not
                        // appear under "local".
                        if (model.getKind().equals(kind)) {
                            kind_models.add(model);
                        }
                    }

                    // A new adapter is built on each load and replaces the one from the previous
                    // tab. The adapter also receives the kind it is showing.
                    ShopCompaniesAdapter adapter = new ShopCompaniesAdapter(context);
                    recyclerView.setAdapter(adapter);
                    adapter.models = kind_models;
                    adapter.type = kind;
                    adapter.notifyDataSetChanged();

                }

            }

            @Override
            public void onLoadModelsFailure(String message) {

                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The search text goes in the first string slot of executeGetProducts with the second slot
     * empty. executeGetProductsCards swaps these two slots for the card tabs.
     */
    private void loadProducts(String key, String type) {
        Presenter.getInstance(context).executeGetProducts(key, "", type, new ShopCardResultView() {
            @Override
            public void onLoadDataSuccess(ShopCardModelResponse rows) {
                setupList(rows.getData());
            }

            @Override
            public void onLoadDataFailure(String message) {

                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
            }
        });
    }

    private void executeGetProductsCards(String key, String type) {

        Presenter.getInstance(context).executeGetProducts("", key, type, new ShopCardResultView() {
            @Override
            public void onLoadDataSuccess(ShopCardModelResponse rows) {
                setupList(rows.getData());
            }

            @Override
            public void onLoadDataFailure(String message) {

                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
                view.findViewById(R.id.recycler).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shared success path for both product requests. The adapter is chosen from the static type
     * when the response arrives: "Product" gets a ShopCardAdapter that is handed this fragment,
     * and every other value gets a ShopProductCardAdapter.
     */
    private void setupList(ArrayList<ShopCardModel> models) {

        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        if (models.isEmpty()) {
            no_items.setVisibility(View.VISIBLE);
            view.findViewById(R.id.recycler).setVisibility(View.GONE);
        } else {

            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);

            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(layoutManager);

            if (type.equals("Product")) {
                // The fragment is passed in as well as the context, and onProductAddedToCart is
                // the ShopCartAddView callback that keeps the badge current.
                ShopCardAdapter adapter = new ShopCardAdapter(context, this);
                recyclerView.setAdapter(adapter);
                adapter.models = models;
                adapter.notifyDataSetChanged();
            } else {
                ShopProductCardAdapter adapter = new ShopProductCardAdapter(context);
                recyclerView.setAdapter(adapter);
                adapter.models = models;
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cart) {
            context.startActivity(new Intent(context, ShopCartProductsActivity.class));
        } else if (v.getId() == R.id.searchImageView) {
            // Reruns the current tab's request with the typed text. Both card tabs search through
            // executeGetProductsCards, so the results are shown by setupList with
            // ShopProductCardAdapter and not as the company grid. No startLoading happens here, so
            // the old grid stays visible until the response.
            if (type.equals("Product")) {
                loadProducts(auto_complete_company_named.getText().toString(), type);
            } else if (type.equals("Local Cards")) {
                executeGetProductsCards(auto_complete_company_named.getText().toString(), type);
            } else if (type.equals("International Cards")) {
                executeGetProductsCards(auto_complete_company_named.getText().toString(), type);
            }
        } else if (v.getId() == R.id.cards_click) {
            startLoading();
            selectCardsLocal();
        } else if (v.getId() == R.id.equipments_click) {
            startLoading();
            selectProducts();
        } else if (v.getId() == R.id.cards_local) {
            startLoading();
            selectCardsLocal();
        } else if (v.getId() == R.id.cards_international) {
            startLoading();
            selectCardsInternational();
        }
    }

    private void startLoading() {
        view.findViewById(R.id.recycler).setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
    }

    private void selectProducts() {
        ((TextView) view.findViewById(R.id.cards_title)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        ((TextView) view.findViewById(R.id.equipments_title)).setTextColor(context.getResources().getColor(R.color.white));


        ((ImageView) view.findViewById(R.id.promotions_img)).setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        ((ImageView) view.findViewById(R.id.packages_img)).setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

        // The filled background marks the active top tab; the other tab's background is cleared.
        view.findViewById(R.id.cards_click).setBackground(null);
        view.findViewById(R.id.equipments_click).setBackground(context.getResources().getDrawable(R.drawable.button_fill_primary_bk));

        auto_complete_company_named.setHint("أبحث عن إسم المنتج");

        // Must be set before the request, because setupList reads type when the response arrives
        // to pick the adapter.
        type = "Product";
        loadProducts(auto_complete_company_named.getText().toString(), type);
        view.findViewById(R.id.cards_lbls).setVisibility(View.GONE);
    }

    private void selectCardsLocal() {
        ((TextView) view.findViewById(R.id.cards_title)).setTextColor(context.getResources().getColor(R.color.white));
        ((TextView) view.findViewById(R.id.equipments_title)).setTextColor(context.getResources().getColor(R.color.colorPrimary));

        ((ImageView) view.findViewById(R.id.promotions_img)).setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        ((ImageView) view.findViewById(R.id.packages_img)).setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        auto_complete_company_named.setHint("أبحث بأستخدام إسم الشركة");

        // Set before loadCompanies, matching the order in selectProducts, so any later search or
        // reload sees the card tab.
        type = "Local Cards";


        view.findViewById(R.id.cards_click).setBackground(context.getResources().getDrawable(R.drawable.button_fill_primary_bk));
        view.findViewById(R.id.equipments_click).setBackground(null);

        loadCompanies(auto_complete_company_named.getText().toString(), "local");
        // The local and international sub-tab labels are shown only on the card tab;
        // selectProducts hides them again.
        view.findViewById(R.id.cards_lbls).setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.cards_local)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
        ((TextView) view.findViewById(R.id.cards_international)).setTextColor(context.getResources().getColor(R.color.gray));
    }

    /**
     * Changes only the sub-tab label colours, the hint and the kind filter. It leaves the top tab
     * styling and the visibility of cards_lbls as they already are.
     */
    private void selectCardsInternational() {
        auto_complete_company_named.setHint("أبحث بأستخدام إسم الشركة");
        type = "International Cards";
        loadCompanies(auto_complete_company_named.getText().toString(), "national");
        ((TextView) view.findViewById(R.id.cards_local)).setTextColor(context.getResources().getColor(R.color.gray));
        ((TextView) view.findViewById(R.id.cards_international)).setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    @Override
    public void onProductAddedToCart(int count) {

        // Adds count to the stored total and redraws the badge from the stored value. For example,
        // a stored 2 plus a count of 1 gives 3, and the badge hides only when the total is exactly
        // 0.
        new Prefs(context).setCART_COUNTER(new Prefs(context).getCART_COUNTER() + count);
        if (new Prefs(context).getCART_COUNTER() == 0) {
            cart_counter.setVisibility(View.GONE);
        } else {
            cart_counter.setText("" + new Prefs(context).getCART_COUNTER());
            cart_counter.setVisibility(View.VISIBLE);
        }
    }

    private void loadProductsCard() {
        Presenter.getInstance(context).executeGetCard(new GetCardView() {
            @Override
            public void onLoadSuccess(ShopCardResponse response) {
                // The server's cart item count replaces the stored counter, overriding any local
                // increments since the last sync.
                new Prefs(context).setCART_COUNTER(response.getData().size());

                if (new Prefs(context).getCART_COUNTER() == 0) {
                    cart_counter.setVisibility(View.GONE);
                } else {
                    cart_counter.setText("" + new Prefs(context).getCART_COUNTER());
                    cart_counter.setVisibility(View.VISIBLE);
                }
            }

            // On failure the stored counter and the badge keep the values shown in onViewCreated.
            @Override
            public void onLoadFailure(String message) {

            }
        });
    }

}

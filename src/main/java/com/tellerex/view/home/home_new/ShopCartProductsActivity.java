/*
 * Shows the cart, keeps its running total, applies a promo code and prepares the order before
 * moving on to address selection. loadProductsCard fetches the cart through Presenter and hands
 * the raw entries to setupList, which turns them into ShopCardModel rows and fills the adapter.
 * onActionDid is the ReCalculateCartView callback the adapter is handed as its view, and it
 * recomputes the totals from the selected rows. total_cost_int and promoModel are the shared state
 * from which the shown totals, the discounted total and the order total all derive. buy_order
 * fills the static DialogConfirmOrderPayment.orderAddInput and then starts
 * ShopCartAddressesActivity.
 */
package com.tellerex.view.home.home_new;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.GetPromoModel;
import com.tellerex.models.GetPromoResponse;
import com.tellerex.models.OrderAddProductInput;
import com.tellerex.models.ShopCardItemModel;
import com.tellerex.models.ShopCardModel;
import com.tellerex.models.ShopCardModelResponse;
import com.tellerex.models.ShopCardResponse;
import com.tellerex.network.interfaces.GetCardView;
import com.tellerex.network.interfaces.GetPromoView;
import com.tellerex.network.interfaces.ReCalculateCartView;
import com.tellerex.network.interfaces.ShopCardResultView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.adapters.ShopCartProductAdapter;
import com.tellerex.view.dialog.DialogConfirmOrderPayment;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ShopCartProductsActivity extends AppCompatActivity implements View.OnClickListener, ReCalculateCartView {
    private EditText discount_code;
    private TextView remove_all;
    private TextView quantity;
    private TextView total_cost;
    private LinearLayout loading;
    private LinearLayout no_items;
    private LinearLayout no_internet;
    private TextView total_cost_bottom;
    /**
     * Null until a non-empty cart is shown, which is why buy_order and remove_all check it before
     * use.
     */
    private ShopCartProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart_products);
        setup();
    }

    private void setup() {
        discount_code = findViewById(R.id.discount_code);
        remove_all = findViewById(R.id.remove_all);
        quantity = findViewById(R.id.quantity);
        total_cost = findViewById(R.id.total_cost);
        total_cost_bottom = findViewById(R.id.total_cost_bottom);


        remove_all.setOnClickListener(this);
        findViewById(R.id.check_promo_code).setOnClickListener(this);


        loading = findViewById(R.id.loading);
        no_internet = findViewById(R.id.no_internet);
        no_items = findViewById(R.id.no_items);

        // Starts in the loading state. setupList hides the spinner once the cart arrives; a failed
        // load shows no_internet and a toast.
        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        loadProductsCard();

        findViewById(R.id.buy_order).setOnClickListener(this);
    }

    /**
     * Runs once, from setup. On success the response's data, a list of raw entries, goes straight
     * to setupList.
     */
    private void loadProductsCard() {

        Presenter.getInstance(ShopCartProductsActivity.this).executeGetCard(new GetCardView() {
            @Override
            public void onLoadSuccess(ShopCardResponse response) {
                Log.i("executeGetCard", response + "");
                setupList(response.getData());
            }

            @Override
            public void onLoadFailure(String message) {
                Toast.makeText(ShopCartProductsActivity.this, message, Toast.LENGTH_SHORT).show();
                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The last promo accepted by checkPromoCode. It stays null until then, and a later valid code
     * replaces it.
     */
    private GetPromoModel promoModel;

    /**
     * An empty data list means no match: it only shows a toast and keeps any promo accepted
     * earlier. A match reveals the discounted-price row, shows the discounted total and clears the
     * input field.
     */
    private void checkPromoCode(String promo_code) {

        Presenter.getInstance(ShopCartProductsActivity.this).executeGetPromo(promo_code, new GetPromoView() {
            @Override
            public void onLoadSuccess(GetPromoResponse response) {
                if (response.getData().isEmpty()) {
                    Toast.makeText(ShopCartProductsActivity.this, "كود التخفيض غير صحيح", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the first entry counts, even if several come back.
                    promoModel = response.getData().get(0);
                    findViewById(R.id.price_after_discount_view).setVisibility(View.VISIBLE);
                    showDiscountedTotal();

                    discount_code.setText("");
                }
            }

            @Override
            public void onLoadFailure(String message) {
                Toast.makeText(ShopCartProductsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadProducts() {
        Presenter.getInstance(this).executeGetProducts("", "", "Product", new ShopCardResultView() {
            @Override
            public void onLoadDataSuccess(ShopCardModelResponse response) {

            }

            @Override
            public void onLoadDataFailure(String message) {
                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sum of price times amount. setupList adds to it starting from 0, while onActionDid resets it
     * and rebuilds it from the selected rows only.
     */
    double total_cost_int = 0;
    /**
     * Sum of the selected quantities, kept only by onActionDid.
     */
    double total_count_int = 0;

    /**
     * Each entry of data is a list of loosely typed objects that are converted to typed models by
     * a round trip through Gson. When an entry holds several non-card elements, the last one
     * parsed wins as the item. The item is attached to its card, its amount string becomes the
     * quantity, and price times amount is added to total_cost_int.
     */
    private void setupList(ArrayList<ArrayList<Object>> data) {
        ArrayList<ShopCardModel> models = new ArrayList<>();
        // Both counters show the number of cart lines here, not the sum of quantities that
        // onActionDid shows later.
        remove_all.setText("حذف الكل (" + data.size() + ")");
        quantity.setText(data.size() + "");
        for (ArrayList<Object> objects : data) {
            ShopCardItemModel item_model = new ShopCardItemModel();
            ShopCardModel card_model = new ShopCardModel();
            // the second element of each entry is the card, the others hold the cart item
            for (int i = 0; i < objects.size(); i++) {
                // Serialising the element back to JSON and parsing it again is how each untyped
                // value is turned into the model class.
                String json = new Gson().toJson(objects.get(i));
                if (i == 1) {
                    card_model = new Gson().fromJson(json, ShopCardModel.class);
                } else {
                    item_model = new Gson().fromJson(json, ShopCardItemModel.class);
                }

            }
            card_model.setCard_model(item_model);
            // Integer.parseInt throws NumberFormatException on an amount that is not a plain
            // integer, such as "2.0". Double.parseDouble below throws on a null or non-numeric
            // price.
            card_model.setQuantity(Integer.parseInt(item_model.getAmount()));
            models.add(card_model);

            // Example: price "12.5" and amount "3" add 37.5 to the total.
            total_cost_int += Double.parseDouble(card_model.getPrice()) * Double.parseDouble(item_model.getAmount());

        }


        // Doubles print in Java's default form, so 37.5 shows as 37.5 and 40 as 40.0, followed by
        // the currency suffix.
        total_cost.setText(total_cost_int + "د.ل");
        total_cost_bottom.setText(total_cost_int + "د.ل");

        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        // An empty cart leaves adapter null and the recycler untouched.
        if (models.isEmpty()) {
            no_items.setVisibility(View.VISIBLE);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            RecyclerView recyclerView = findViewById(R.id.recycler);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ShopCartProductAdapter(this);
            // This assignment is the route by which the adapter can reach onActionDid on this
            // activity.
            adapter.view = this;
            recyclerView.setAdapter(adapter);
            adapter.models = models;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_order:
                // The input is static and shared with DialogConfirmOrderPayment, so each press
                // overwrites the fields set by an earlier press.
                DialogConfirmOrderPayment.orderAddInput.setUserId(new Prefs(this).getMY_REFERENCE());

                // The date uses the device's default time zone, in Latin digits for the server.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String now = sdf.format(new Date());
                DialogConfirmOrderPayment.orderAddInput.setCreateDate(now);

                if (promoModel != null) {
                    // This uses the same formula as showDiscountedTotal. With persentage "20" and
                    // a total of 150, the discount is 0.2 and the total sent is 150 - 30 = 120.0.
                    double discount = Double.parseDouble(promoModel.getPersentage()) / 100;
                    double total_discount = (total_cost_int - (discount * total_cost_int));
                    DialogConfirmOrderPayment.orderAddInput.setTotal(total_discount + "");

                } else if (promoModel == null) {
                    DialogConfirmOrderPayment.orderAddInput.setTotal(total_cost_int + "");

                }

                // Without a promo, the id goes out as an empty string.
                DialogConfirmOrderPayment.orderAddInput.setPromoCodeId(promoModel != null ? promoModel.getId() : "");
                DialogConfirmOrderPayment.orderAddInput.setDiscount("");

                // Only items marked selected are sent. Price, id and quantity all go as strings.
                // A cart that loaded empty has no adapter and sends none, as an emptied one.
                ArrayList<OrderAddProductInput> cartJson = new ArrayList<>();
                if (adapter != null) {
                    for (ShopCardModel model : adapter.models) {
                        if (model.isSelected()) {
                            OrderAddProductInput orderAddProductInput = new OrderAddProductInput();
                            orderAddProductInput.setPrice(model.getPrice());
                            orderAddProductInput.setProduct_id(String.valueOf(model.getId()));
                            orderAddProductInput.setQuantity(String.valueOf(model.getQuantity()));
                            cartJson.add(orderAddProductInput);
                        }
                    }
                }
                DialogConfirmOrderPayment.orderAddInput.setCartJson(cartJson);


                // Nothing is sent to the server here; filling the input and starting the address
                // screen are the last steps.
                Intent intent = new Intent(this, ShopCartAddressesActivity.class);
                startActivity(intent);

                break;
            case R.id.remove_all:
                // Each cart line is deleted as a row's remove does, then the list and totals refresh.
                if (adapter != null) {
                    for (ShopCardModel model : adapter.models)
                        adapter.cardDeleteProduct(String.valueOf(model.getCard_model().getId()));
                    // The list is cleared right after the delete calls are issued. onActionDid
                    // then zeroes the totals and shows no_items, because the list is now empty.
                    adapter.models.clear();
                    adapter.notifyDataSetChanged();
                    onActionDid(adapter.models);
                }
                break;
            case R.id.check_promo_code:
                // An empty field sends no request, but text made only of spaces is still sent.
                if (!discount_code.getText().toString().isEmpty())
                    checkPromoCode(discount_code.getText().toString());
                break;
        }
    }

    /** Shows the total less the accepted promo's percentage, after the discount and at the bottom. */
    private void showDiscountedTotal() {
        // Needs promoModel to be non-null, which both callers ensure. A non-numeric persentage
        // throws NumberFormatException.
        double discount = Double.parseDouble(promoModel.getPersentage()) / 100;
        double total_discount = (total_cost_int - (discount * total_cost_int));
        TextView total_cost_after_discount = findViewById(R.id.total_cost_after_discount);
        total_cost_after_discount.setText(total_discount + "د.ل");
        total_cost_bottom.setText(total_discount + "د.ل");
    }

    /**
     * Rebuilds every total from the given list, counting only rows marked selected, so deselected
     * rows drop out of both price and count. For a non-empty list it then rebuilds the recycler
     * with a fresh adapter around the same list, replacing the adapter field.
     */
    @Override
    public void onActionDid(ArrayList<ShopCardModel> models) {
        total_cost_int = 0;
        total_count_int = 0;
        for (ShopCardModel model : models) {
            if (model.isSelected()) {
                // Example: two selected rows, price "10" with quantity 2 and price "5" with
                // quantity 1, give a total of 25.0 and a count of 3.
                total_cost_int += Double.parseDouble(model.getPrice()) * Double.parseDouble(String.valueOf(model.getQuantity()));
                total_count_int += model.getQuantity();
            }
        }

        remove_all.setText("حذف الكل (" + total_count_int + ")");
        // total_count_int is a double, so a count of 3 shows as 3.0.
        quantity.setText(total_count_int + "");

        total_cost.setText(total_cost_int + "د.ل");
        total_cost_bottom.setText(total_cost_int + "د.ل");
        // An accepted promo keeps discounting the new total, as buy_order charges it.
        if (promoModel != null) showDiscountedTotal();


        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        // An empty list shows no_items but leaves the recycler and its current adapter as they
        // were.
        if (models.isEmpty()) {
            no_items.setVisibility(View.VISIBLE);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            RecyclerView recyclerView = findViewById(R.id.recycler);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new ShopCartProductAdapter(this);
            adapter.view = this;
            recyclerView.setAdapter(adapter);
            adapter.models = models;
            adapter.notifyDataSetChanged();
        }
    }
}

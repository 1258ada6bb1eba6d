/*
 * Shows shop orders as cards. Each card displays the name of the order's first product, the price
 * with a currency suffix and an image served by the shop. For orders whose first product is not of
 * type "Product", a code button is shown. Tapping it asks the Presenter for the order's code and
 * copies the result to the clipboard.
 */
package com.tellerex.view.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.ProductCodeResponse;
import com.tellerex.models.ShopOrderModelView;
import com.tellerex.network.interfaces.GetProductCodeView;
import com.tellerex.network.retrofit.GlideManager;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.utilities.Prefs;

import java.util.ArrayList;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {

    private Context context;
    /**
     * Filled directly by callers; each entry needs at least one order product, because binding
     * reads index 0.
     */
    public ArrayList<ShopOrderModelView> models;

    public OrdersAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    @Override
    public OrdersAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.card_shop_order, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ShopOrderModelView modelView = models.get(position);
        // Only the first product's name is shown, even when the order holds several products.
        holder.name.setText(String.valueOf((modelView.getOrder_products().get(0)).getName()));
        holder.price.setText(modelView.getOrder_model().getPrice() + " د.ل ");
        // The date field of the shared card layout is not used for these orders.
        holder.date.setVisibility(View.GONE);
        // The image URL joins the shop base URL resource, the image service path and the product
        // id; a product id of 42 gives base + "imageservices/getimage?productID=42".
        GlideManager.getInstance(context).loadImage(context.getString(R.string.shop_base_url) +
                "imageservices/" +
                "getimage?productID=" + models.get(position).getOrder_model().getProductId(), holder.img);
        // The check reads only the first product's type. An exact match with "Product" hides the
        // code button; any other type shows it.
        if (models.get(position).getOrder_products().get(0).getType().equals("Product")) {
            holder.ask_for_code.setVisibility(View.GONE);
        } else {
            holder.ask_for_code.setVisibility(View.VISIBLE);
        }

        holder.ask_for_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The "" + prefixes turn each value into a String. The saved reference from Prefs
                // is passed as transId, the order model's id as shopId and its orderId as orderId.
                loadCode("" + modelView.getOrder_model().getProductId(), "" + new Prefs(context).getMY_REFERENCE(),
                        "" + modelView.getOrder_model().getId(), "" + modelView.getOrder_model().getOrderId()
                );
            }
        });
    }

    /**
     * Each call sends a new request. The result is reported only through toasts and the clipboard;
     * nothing in the list changes.
     */
    private void loadCode(String productId, String transId, String shopId, String orderId) {
        Presenter.getInstance(context).executeGetProductCode(productId, transId, shopId, orderId, new GetProductCodeView() {
            @Override
            public void onLoadModelSuccess(ProductCodeResponse response) {
                // A success response without data is treated like a failure: the clipboard is left
                // alone and a contact-support toast is shown.
                if (response.getData() != null) {
                    Toast.makeText(context, " تم نسخ الكود ل " + response.getData().getName(), Toast.LENGTH_SHORT).show();
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is the product name plus " CODE"; the copied text is the code
                    // converted to a String.
                    ClipData clip = ClipData.newPlainText(response.getData().getName() + " CODE", "" + response.getData().getCode());
                    clipboard.setPrimaryClip(clip);
                } else {
                    Toast.makeText(context, "لم يتم النسخ رجاء التواصل مع الدعم", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onLoadModelFailure(String errMMsg) {
                // Shows the error message that the Presenter supplies.
                Toast.makeText(context, errMMsg, Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, price, date;
        ImageView img;
        ViewGroup ask_for_code;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            img = itemView.findViewById(R.id.img);
            price = itemView.findViewById(R.id.price);
            ask_for_code = itemView.findViewById(R.id.ask_for_code);

        }
    }
}

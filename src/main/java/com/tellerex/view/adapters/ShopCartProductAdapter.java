/*
 * Shows cart entries with quantity controls, a selection toggle and a remove button, changing the
 * shared ShopCardModel objects in place. After each change it passes the whole models list to the
 * ReCalculateCartView. That listener must be assigned to the public view field before any row is
 * tapped, since each action calls it without a null check. Quantity and selection changes stay
 * local; only removal calls the server, through cardDeleteProduct.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CardAddResponse;
import com.tellerex.models.ShopCardModel;
import com.tellerex.network.interfaces.CardAddView;
import com.tellerex.network.interfaces.ReCalculateCartView;
import com.tellerex.network.retrofit.GlideManager;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.view.HomeActivity;

import java.util.ArrayList;

public class ShopCartProductAdapter extends RecyclerView.Adapter<ShopCartProductAdapter.ViewHolder> {
    private Context context;
    /**
     * Listeners change these objects directly, so the owner sees the new quantities and selections
     * through its own references.
     */
    public ArrayList<ShopCardModel> models = new ArrayList<>();
    /**
     * Called after each quantity, selection or removal change with the full list, so the receiver
     * can recompute totals from scratch.
     */
    public ReCalculateCartView view;

    public ShopCartProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_shop_cart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ShopCardModel model = models.get(position);
        viewHolder.product_name.setText(model.getName());
        viewHolder.product_price.setText(model.getPrice() + " د.ل ");
        viewHolder.product_quantity.setText("" +model.getQuantity());
        String url=context.getString(R.string.shop_base_url)+"imageservices/getimage?productID="+model.getId();

        GlideManager.getInstance(context).loadImage(url, viewHolder.product_img);
        viewHolder.is_selected.setChecked(model.isSelected());

        viewHolder.product_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound is applied; only this row's quantity text is refreshed, with no
                // full rebind.
                model.setQuantity(model.getQuantity() + 1);
                viewHolder.product_quantity.setText("" + model.getQuantity());
                view.onActionDid(models);
            }
        });


        viewHolder.product_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never drops below one; at 1 the tap does nothing and the listener is
                // not called.
                if (model.getQuantity() > 1) {
                    model.setQuantity(model.getQuantity() - 1);
                    viewHolder.product_quantity.setText("" + model.getQuantity());
                    view.onActionDid(models);
                }
            }
        });


        viewHolder.product_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server delete uses the entry's card_model id, not the product id. The row is
                // removed locally at once, whatever the server replies. position is the value
                // captured at bind time, and notifyDataSetChanged rebinds every row so that the
                // remaining listeners capture fresh positions.
                cardDeleteProduct(String.valueOf(model.getCard_model().getId()));
                models.remove(position);
                notifyDataSetChanged();
                view.onActionDid(models);
            }
        });


        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row flips isSelected; the checkbox only mirrors the flag,
                // and the rebind updates it.
                model.setSelected(!model.isSelected());
                notifyDataSetChanged();
                view.onActionDid(models);
            }
        });


    }


    /**
     * id must be the cart-entry id; success and failure only show a toast, and the models list is
     * not touched here.
     */
    public void cardDeleteProduct(String id) {
        Presenter.getInstance(context).executeCardDelete(id, new CardAddView() {
            @Override
            public void onLoadSuccess(CardAddResponse response) {
                Toast.makeText(context, "تم حذف المعدة من السلة", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailure(String e) {
                Toast.makeText(context, e, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    private void swapFragmentHome(Context context, Fragment fragment) {
        FragmentTransaction transaction = ((HomeActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_left);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(fragment.getTag());
        transaction.commit();
    }


    /**
     * Holds the row's child views, found once when the row is inflated and reused on each rebind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckBox is_selected;
        TextView product_quantity,product_name, product_price;
        ImageView product_img, product_remove;
        View product_increase, product_decrease;

        ViewHolder(View view) {
            super(view);
            is_selected = view.findViewById(R.id.is_selected);
            product_name = view.findViewById(R.id.product_name);
            product_price = view.findViewById(R.id.product_price);
            product_quantity = view.findViewById(R.id.product_quantity);
            product_img = view.findViewById(R.id.product_img);
            product_remove = view.findViewById(R.id.product_remove);
            product_decrease = view.findViewById(R.id.product_decrease);
            product_increase = view.findViewById(R.id.product_increase);
        }
    }
}

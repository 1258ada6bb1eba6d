/*
 * Binds a list of shop products into cards showing image, name, price, availability and a wishlist
 * icon, and sends wishlist and cart requests through the shared Presenter when a card's icons are
 * tapped. Callers fill the public models list and must trigger a notify themselves; each bind
 * reads one ShopCardModel and attaches listeners that capture that model object. Every request
 * carries the user reference read from Prefs, and every network callback reports its outcome with
 * a toast. A confirmed cart add is also passed on to the ShopCartAddView given at construction,
 * with a count of one.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CardAddInput;
import com.tellerex.models.CardAddResponse;
import com.tellerex.models.ShopCardModel;
import com.tellerex.network.interfaces.CardAddView;
import com.tellerex.network.interfaces.ShopCartAddView;
import com.tellerex.network.retrofit.GlideManager;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;

import java.util.ArrayList;

public class ShopCardAdapter extends RecyclerView.Adapter<ShopCardAdapter.ViewHolder> {
    private Context context;
    /**
     * Receives the cart-add notification only after the server confirms an add; it is called
     * without a null check, so it must be supplied.
     */
    private ShopCartAddView shopCartAddView;

    public float lat = 0;
    public float lon = 0;
    /**
     * Backing list read directly by getItemCount and onBindViewHolder, so replacing or changing it
     * from outside needs a notify call to keep the shown rows in step.
     */
    public ArrayList<ShopCardModel> models = new ArrayList<>();

    public ShopCardAdapter(Context context,ShopCartAddView shopCartAddView) {
        this.context = context;
        this.shopCartAddView=shopCartAddView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_shop_equipment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ShopCardModel model = models.get(position);

        // Built from the shop base URL resource plus the image endpoint keyed by product id; for
        // example, id 42 ends the URL with getimage?productID=42.
        String url=context.getString(R.string.shop_base_url)+"imageservices/getimage?productID="+model.getId();

        GlideManager.getInstance(context).loadImage(url, viewHolder.img);
        viewHolder.title.setText(model.getName());
        // The label depends on the isavilable flag alone; stock quantity is not consulted here,
        // unlike the cart button's check.
        if (model.getIsavilable()) {
            viewHolder.is_available.setText("متوفر");
        } else {
            viewHolder.is_available.setText("غير متوفر");
        }

        // The icon mirrors the local wish flag, which the like listener flips, so the next rebind
        // redraws it.
        if (model.getWish()){
            viewHolder.like.setImageDrawable(context.getResources().getDrawable(R.drawable.cart_fill));
        }else {
            viewHolder.like.setImageDrawable(context.getResources().getDrawable(R.drawable.fav_empty));
        }

        viewHolder.price.setText(model.getPrice() + " د.ل");
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        viewHolder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request follows the flag's current value, then the flag is flipped and every
                // row is rebound at once without waiting for the reply. The icon therefore shows
                // the new state even when the request later fails.
                if (model.getWish()){
                    wishlistRemoveProduct(String.valueOf(model.getId()));
                }else {
                    wishlistAddProduct(String.valueOf(model.getId()));
                }
                model.setWish(!model.getWish());
                notifyDataSetChanged();
            }
        });
        viewHolder.cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three conditions must all hold: available, quantity above zero, and active.
                // Availability and stock are tested first, so an inactive product with quantity 0
                // gets the unavailable message, not the inactive one.
                int quantity = model.getQuantity();
                if (model.getIsavilable() && quantity > 0) {
                    if (model.getIsactive()) {
                        cardAddProduct(String.valueOf(model.getId()));
                    } else
                        Toast.makeText(context, "هذا المنتج غير مفعل", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "هذا المنتج غير متوفر", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void cardAddProduct(String id) {
        // Always requests one unit, sent as the string "1", under the stored user reference.
        CardAddInput input=new CardAddInput(new Prefs(context).getMY_REFERENCE(),id,"1");
        Presenter.getInstance(context).executeCardAdd(input, new CardAddView() {
            @Override
            public void onLoadSuccess(CardAddResponse response) {
                Toast.makeText(context, "تم إضافة المعدة للسلة", Toast.LENGTH_SHORT).show();
                // The count passed is the fixed single unit just added, not a cart total.
                shopCartAddView.onProductAddedToCart(1);
            }

            @Override
            public void onLoadFailure(String e) {
                Toast.makeText(context, e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void wishlistAddProduct(String id) {
        // Shares the CardAddView callback type with the cart add; success only shows a toast, and
        // the list and wish flag are left as the like listener already set them.
        Presenter.getInstance(context).executeWishlistAdd(id, new Prefs(context).getMY_REFERENCE(), new CardAddView() {
            @Override
            public void onLoadSuccess(CardAddResponse response) {
                Toast.makeText(context, "تم إضافة المعدة للمفضلة", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadFailure(String e) {
                Toast.makeText(context, e, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void wishlistRemoveProduct(String id) {
        // Same shape as wishlistAddProduct but calls the delete endpoint; a failure does not
        // restore the flag that was flipped before the call.
        Presenter.getInstance(context).executeWishlistDelete(id, new Prefs(context).getMY_REFERENCE(),new CardAddView() {
            @Override
            public void onLoadSuccess(CardAddResponse response) {
                Toast.makeText(context, "تم حذف المعدة من المفضلة", Toast.LENGTH_SHORT).show();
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
     * Looks up each child view once per inflated card so that rebinding reuses the references
     * instead of searching the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView img,like,cart;
        TextView title, price,is_available;

        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            like = view.findViewById(R.id.like);
            cart = view.findViewById(R.id.cart);
            title = view.findViewById(R.id.title);
            is_available = view.findViewById(R.id.is_available);
            price = view.findViewById(R.id.price);

        }
    }

}

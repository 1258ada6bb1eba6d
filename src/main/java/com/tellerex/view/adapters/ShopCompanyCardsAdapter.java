/*
 * Shows each card's name, price and image, and turns a tap on the row's buy view into a two-step
 * choice. SelectPaymentTypeDialog comes first; only payment type 1 goes on to buyCard, which opens
 * PaymentSendCodeDialog for that card's price and id. The PaymentView callbacks decide what
 * follows: success opens the orders screen, failure shows the returned message, and cancel does
 * nothing. Each row's model is captured as final at bind, so the dialogs work with the card that
 * was bound.
 */
package com.tellerex.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.network.interfaces.PaymentTypeSelectedView;
import com.tellerex.network.interfaces.PaymentView;
import com.tellerex.network.retrofit.GlideManager;
import com.tellerex.network.storeCardsModel.CardsStoreCardModel;
import com.tellerex.view.dialog.PaymentSendCodeDialog;
import com.tellerex.view.dialog.SelectPaymentTypeDialog;
import com.tellerex.view.home.home_new.ShopOrdersCardsActivity;

import java.util.ArrayList;

/**
 * One company's cards. Buying a card goes through the cards store's Sadad checkout
 * (PaymentSendCodeDialog, then PaymentConfirmDialog); once paid, the card orders screen shows its
 * code.
 */
public class ShopCompanyCardsAdapter extends RecyclerView.Adapter<ShopCompanyCardsAdapter.ViewHolder> {
    private Context context;
    /**
     * Filled by the caller; the row count is its size.
     */
    public ArrayList<CardsStoreCardModel> models = new ArrayList<>();

    public ShopCompanyCardsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_shop_company_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final CardsStoreCardModel model = models.get(position);
        viewHolder.name.setText(model.getCard_name());
        // The price is the raw string from the model with a currency suffix appended; no number
        // formatting is applied.
        viewHolder.price.setText(model.getCard_price() + " د.ل");
        GlideManager.getInstance(context).loadImage(model.getCard_image(), viewHolder.img);

        viewHolder.buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectPaymentTypeDialog(context, new PaymentTypeSelectedView() {
                    @Override
                    public void paymentTypeSelected(int paymentType) {
                        // Any payment type other than 1 only gets a short notice, and no payment
                        // starts.
                        if (paymentType == 1)
                            buyCard(model);
                        else
                            Toast.makeText(context, "سوف تتوفر هذة الخدمة قريبا", Toast.LENGTH_SHORT).show();
                    }
                }).show();
            }
        });
    }

    private void buyCard(CardsStoreCardModel model) {
        // card_price is a string, so parseDouble turns it into the amount. For example, "10.5"
        // gives 10.5, while a non-numeric price throws NumberFormatException before the dialog is
        // built.
        PaymentSendCodeDialog dialog = new PaymentSendCodeDialog(context, Double.parseDouble(model.getCard_price()), model.getId(), new PaymentView() {
            @Override
            public void onPaymentSuccess() {
                // Success opens the orders screen as a new activity on top of this list.
                context.startActivity(new Intent(context, ShopOrdersCardsActivity.class));
            }

            @Override
            public void onPaymentFailure(String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPaymentCancelled() {

            }
        });
        // Set after construction and before show(), so the dialog already holds the card object
        // when it appears.
        dialog.companyProductItem = model;
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name, price;
        View buy;

        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            buy = view.findViewById(R.id.buy);
        }
    }
}

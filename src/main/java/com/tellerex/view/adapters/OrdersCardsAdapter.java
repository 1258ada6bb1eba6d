/*
 * Shows purchased store cards using the same card layout as shop orders. Each card shows a
 * formatted purchase date, the card price and the card image. Tapping the code button copies the
 * card's code to the clipboard without any network call.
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
import com.tellerex.network.retrofit.GlideManager;
import com.tellerex.network.storeCardsModel.CardsStoreOrderModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

public class OrdersCardsAdapter extends RecyclerView.Adapter<OrdersCardsAdapter.ViewHolder> {

    private Context context;
    public ArrayList<CardsStoreOrderModel> models;

    public OrdersCardsAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    @Override
    public OrdersCardsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.card_shop_order, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CardsStoreOrderModel modelView = models.get(position);
        // This list hides the name field and uses the date field instead.
        holder.name.setVisibility(View.GONE);
        holder.date.setVisibility(View.VISIBLE);
        try {
            // Built on every bind; the pattern has no zone, so the timestamp is read in the
            // device's default zone.
            DateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            // strip the fractional seconds, if any, before parsing
            int dotIndex = modelView.getCreated_at().indexOf(".");
            // Only the text before the first dot is parsed, so a value ending in ":45.120Z" is
            // read up to ":45"; a value with no dot is parsed whole.
            Date newDate = parseFormat.parse(dotIndex >= 0 ? modelView.getCreated_at().substring(0, dotIndex) : modelView.getCreated_at());
            // The output uses the device's default locale for day and month names.
            SimpleDateFormat displayFormat = new SimpleDateFormat("EEEE, MMM d, yyyy h:mm a");
            String date = displayFormat.format(Objects.requireNonNull(newDate));
            holder.date.setText(date);
        } catch (ParseException e) {
            // An unparseable timestamp is only logged, and binding goes on to the price and image.
            e.printStackTrace();
        }
        holder.price.setText(modelView.getCard_price() + " د.ل ");
        try {
            // If getCards() is null the resulting exception is swallowed and no image load starts.
            GlideManager.getInstance(context).loadImage(modelView.getCards().getCard_image(), holder.img);
        } catch (Exception ignored) {
        }
        // The code button is shown on every card here, unlike OrdersAdapter, which hides it by
        // type.
        holder.ask_for_code.setVisibility(View.VISIBLE);
        holder.ask_for_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no card attached, nothing is copied and a contact-support toast is shown.
                if (modelView.getCards() != null) {
                    // The toast shows the code itself, not a name.
                    Toast.makeText(context, " تم نسخ الكود ل " + modelView.getCards().getCard_code(), Toast.LENGTH_SHORT).show();
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The clip label is the card price plus " CODE : "; the copied text is the
                    // card code converted to a String.
                    ClipData clip = ClipData.newPlainText(modelView.getCards().getCard_price() + " CODE : ", "" + modelView.getCards().getCard_code());
                    clipboard.setPrimaryClip(clip);
                } else {
                    Toast.makeText(context, "لم يتم النسخ رجاء التواصل مع الدعم", Toast.LENGTH_SHORT).show();

                }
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
            date = itemView.findViewById(R.id.date);
            name = itemView.findViewById(R.id.name);
            img = itemView.findViewById(R.id.img);
            price = itemView.findViewById(R.id.price);
            ask_for_code = itemView.findViewById(R.id.ask_for_code);

        }
    }

}

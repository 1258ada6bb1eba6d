/*
 * Shows a sort-order dialog for shop orders, passes the chosen order to a ShopOrdersSelectView as
 * a string key, and then closes. The constructor sets up the window and routes each option row and
 * its check box to the same onClick, so a tap on either one gives the same result.
 */
package com.tellerex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tellerex.R;
import com.tellerex.network.interfaces.ShopOrdersSelectView;

import java.util.Objects;

public class ShopOrdersArrangeDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private ShopOrdersSelectView view;

    public ShopOrdersArrangeDialog(Context context, ShopOrdersSelectView _view) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_orders_filter);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.newest_view).setOnClickListener(this);
        findViewById(R.id.lowest_price_view).setOnClickListener(this);
        findViewById(R.id.highest_price_view).setOnClickListener(this);
        findViewById(R.id.newest_view_check_box).setOnClickListener(this);
        findViewById(R.id.lowest_price_view_check_box).setOnClickListener(this);
        findViewById(R.id.highest_price_view_check_box).setOnClickListener(this);
        this.context = getContext();
        // Kept for onClick. Its parameter is named view_, so this field stays reachable by its
        // plain name.
        this.view = _view;
    }

    @Override
    public void onClick(View view_) {
        // Close dismisses the dialog without calling the listener.
        if (view_.getId() == R.id.close) {
            dismiss();
        } else if (view_.getId() == R.id.newest_view || view_.getId() == R.id.newest_view_check_box) {
            view.onArrangeBySelected("Newest");

            dismiss();
        } else if (view_.getId() == R.id.lowest_price_view || view_.getId() == R.id.lowest_price_view_check_box) {
            view.onArrangeBySelected("PriceLow");

            dismiss();
        } else if (view_.getId() == R.id.highest_price_view || view_.getId() == R.id.highest_price_view_check_box) {
            view.onArrangeBySelected("PriceHigh");

            dismiss();
        }
    }
}

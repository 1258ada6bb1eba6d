/*
 * Shows a type-filter dialog for shop orders, sends the chosen type to a ShopOrdersSelectView
 * through onTypeSelected, and then closes. Each of the five options is wired twice, once for the
 * row and once for its check box, to the same onClick branch. Close dismisses the dialog without a
 * callback.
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

public class ShopOrdersFilterDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private ShopOrdersSelectView view;

    public ShopOrdersFilterDialog(Context context, ShopOrdersSelectView _view) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_orders_type);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;

        // A tap on either a row or its check box reaches onClick, which treats the two ids alike.
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.all_view).setOnClickListener(this);
        findViewById(R.id.all_cards_view).setOnClickListener(this);
        findViewById(R.id.national_cards_view).setOnClickListener(this);
        findViewById(R.id.local_cards_view).setOnClickListener(this);
        findViewById(R.id.all_view_check_box).setOnClickListener(this);
        findViewById(R.id.all_cards_view_check_box).setOnClickListener(this);
        findViewById(R.id.national_cards_view_check_box).setOnClickListener(this);
        findViewById(R.id.local_cards_view_check_box).setOnClickListener(this);
        findViewById(R.id.products_view).setOnClickListener(this);
        findViewById(R.id.products_view_check_box).setOnClickListener(this);

        this.context = getContext();

        // onClick calls this listener without a null check, so a null value here fails on the
        // first option tapped.
        this.view = _view;
    }

    @Override
    public void onClick(View view_) {
        if (view_.getId() == R.id.close) {
            dismiss();
        } else if (view_.getId() == R.id.all_view || view_.getId() == R.id.all_view_check_box) {
            view.onTypeSelected("All");

            dismiss();
        } else if (view_.getId() == R.id.all_cards_view || view_.getId() == R.id.all_cards_view_check_box) {
            view.onTypeSelected("Product");

            dismiss();
        } else if (view_.getId() == R.id.national_cards_view || view_.getId() == R.id.national_cards_view_check_box) {
            view.onTypeSelected("International Cards");

            dismiss();
        } else if (view_.getId() == R.id.local_cards_view || view_.getId() == R.id.local_cards_view_check_box) {
            view.onTypeSelected("Local Cards");

            dismiss();
        } else if (view_.getId() == R.id.products_view || view_.getId() == R.id.products_view_check_box) {
            view.onTypeSelected("Product");

            dismiss();
        }
    }
}

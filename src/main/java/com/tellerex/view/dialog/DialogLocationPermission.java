/*
 * Shows the location-permission layout in the same transparent, full-width, vertically centred
 * window as the other dialogs and does no work of its own; the caller drives it through its public
 * TextView.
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
import android.widget.TextView;

import com.tellerex.R;

import java.util.Objects;

public class DialogLocationPermission extends Dialog implements View.OnClickListener {

    /**
     * Public so the code that shows the dialog can set its text or listener; the constructor
     * attaches none.
     */
    public TextView location_permission;

    public DialogLocationPermission(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_location_permission);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        location_permission = findViewById(R.id.location_permission);

    }

    @Override
    public void onClick(View v) {

    }
}

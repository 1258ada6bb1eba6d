/*
 * Shows a read-only card for one company: its name, address, contact numbers and an image loaded
 * with Glide, plus buttons that hand the company's location and social links to other apps. The
 * constructor fills the text and image from the CompanyModel once. The link buttons instead read
 * the model when they are tapped. Each link button builds an ACTION_VIEW intent and starts it from
 * the dialog's context.
 */
package com.tellerex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Locale;
import java.util.Objects;

public class WispCompanyDetailsDialog extends Dialog implements View.OnClickListener{

    private Context context;
    private CompanyModel companyModel;

    /**
     * _companyModel must be non-null, because its getters are called right away while the views
     * are filled.
     */
    public WispCompanyDetailsDialog(Context context, CompanyModel _companyModel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wisp_details);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        this.context = context;
        this.companyModel = _companyModel;

        TextView name = findViewById(R.id.name);
        name.setText(_companyModel.getName());

        TextView address = findViewById(R.id.address);
        address.setText(_companyModel.getAddress());

        TextView contacts = findViewById(R.id.phone_number);
        contacts.setText(_companyModel.getContact_numbers());

        ImageView img = findViewById(R.id.img);
        // Glide shows cover_bk while the image loads and cover_error_bk if the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.cover_bk)
                .error(R.drawable.cover_error_bk);
        Glide.with(context)
                .load(_companyModel.getImg_url())
                .apply(requestOptions)
                .into(img);

        // The close button and all five link buttons share onClick, which tells them apart by view
        // id.
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.company_location).setOnClickListener(this);
        findViewById(R.id.company_facebook).setOnClickListener(this);
        findViewById(R.id.company_twitter).setOnClickListener(this);
        findViewById(R.id.company_linkedin).setOnClickListener(this);
        findViewById(R.id.company_insta).setOnClickListener(this);

        this.context = getContext();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            dismiss();
        } else {
            // Any exception in this block ends the tap without effect. For example, Double.valueOf
            // throws on a coordinate that is not a number, and startActivity throws when no app
            // can handle the URI.
            try {
                if (view.getId() == R.id.company_location) {
                    // Locale.ENGLISH keeps "." as the decimal mark, and %f prints six decimals. So
                    // getLan "32.5" and getLon "13.1" give geo:32.500000,13.100000, with no locale
                    // comma to clash with the comma that separates the pair.
                    String geo = String.format(Locale.ENGLISH, "geo:%f,%f", Double.valueOf(companyModel.getLan()), Double.valueOf(companyModel.getLon()));
                    Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geo));
                    context.startActivity(openURL);
                } else if (view.getId() == R.id.company_facebook) {
                    // The stored URL string is parsed exactly as given. A value that no installed
                    // app accepts makes startActivity throw, which lands in the catch.
                    Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(companyModel.getFacebook_url()));
                    context.startActivity(openURL);
                } else if (view.getId() == R.id.company_twitter) {
                    Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(companyModel.getTwitter_url()));
                    context.startActivity(openURL);
                } else if (view.getId() == R.id.company_linkedin) {
                    Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(companyModel.getLinked_in_url()));
                    context.startActivity(openURL);
                } else if (view.getId() == R.id.company_insta) {
                    Intent openURL = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(companyModel.getInsta_url()));
                    context.startActivity(openURL);
                }
            } catch (Exception e) {

            }
        }
    }
}

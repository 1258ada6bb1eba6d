/*
 * Shows one blogger's profile from a BloggerModel that arrives as a Gson JSON string in the
 * "model" intent extra. onCreate parses the model once, fills the text views and loads the photo
 * with Glide. The model is then kept for onClick, which opens the social and details links in an
 * external app. A link is opened only when IsValidUrl accepts it; otherwise the tap does nothing.
 */
package com.tellerex.view.home.home_new;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellerex.R;
import com.tellerex.models.BloggerModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;

public class BloggerProfileActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView blogger_name;
    private TextView blogger_jop;
    private TextView blogger_jop2;
    private TextView watches;
    private TextView rates;
    private TextView blogs;
    private TextView blogger_hint;
    private ImageView img;

    /**
     * Set once in onCreate and read again on every click, so each link is taken from the same
     * parsed model.
     */
    private BloggerModel bloggerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blogger_profile);

        Gson gson = new Gson();
        // The launching screen must put a JSON string under "model"; a missing extra gives Gson a
        // null string and a null model.
        bloggerModel = gson.fromJson(getIntent().getStringExtra("model"), BloggerModel.class);

        blogger_name = findViewById(R.id.blogger_name);
        blogger_jop = findViewById(R.id.blogger_jop);
        blogger_jop2 = findViewById(R.id.blogger_jop2);
        watches = findViewById(R.id.watches);
        rates = findViewById(R.id.rates);
        blogs = findViewById(R.id.blogs);
        blogger_hint = findViewById(R.id.blogger_hint);
        img = findViewById(R.id.img);

        blogger_name.setText(bloggerModel.getName());
        blogger_jop.setText(bloggerModel.getJop_title());
        blogger_jop2.setText(bloggerModel.getJop_hint());
        watches.setText(bloggerModel.getProfile_watches());
        rates.setText(bloggerModel.getRate());
        blogs.setText(bloggerModel.getBlog());
        blogger_hint.setText(bloggerModel.getBrief_about_blogger());

        // The same drawable is used while the image loads and when loading fails, so the avatar
        // slot is never left empty.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.profile_bk)
                .error(R.drawable.profile_bk);
        Glide.with(this).load(bloggerModel.getImage())
                .apply(options).into(img);

        // Every button routes to this activity's onClick, which tells them apart by view id.
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.company_facebook).setOnClickListener(this);
        findViewById(R.id.company_twitter).setOnClickListener(this);
        findViewById(R.id.company_linkedin).setOnClickListener(this);
        findViewById(R.id.company_insta).setOnClickListener(this);
        findViewById(R.id.details_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.company_facebook) {
            // An invalid or empty link is silently ignored: no intent is sent and no message is
            // shown.
            if (IsValidUrl(bloggerModel.getSocial_facbook())) {

                // ACTION_VIEW with a web URI lets the system pick a browser or the matching app to
                // handle the link.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(bloggerModel.getSocial_facbook()));
                startActivity(i);
            }
        } else if (v.getId() == R.id.company_twitter) {
            if (IsValidUrl(bloggerModel.getSocial_twitter())) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(bloggerModel.getSocial_twitter()));
                startActivity(i);
            }
        } else if (v.getId() == R.id.company_linkedin) {
            if (IsValidUrl(bloggerModel.getSocial_linkedin())) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(bloggerModel.getSocial_linkedin()));
                startActivity(i);
            }
        } else if (v.getId() == R.id.company_insta) {
            if (IsValidUrl(bloggerModel.getSocial_insta())) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(bloggerModel.getSocial_insta()));
                startActivity(i);
            }
        } else if (v.getId() == R.id.details_btn) {
            if (IsValidUrl(bloggerModel.getDetails_link())) {

                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(bloggerModel.getDetails_link()));
                startActivity(i);
            }
        }
    }

    /**
     * All three checks must pass. The java.net.URL constructor rejects a null string, a missing
     * scheme or an unknown protocol by throwing MalformedURLException, which maps to false.
     * URLUtil.isValidUrl then checks the scheme prefix, and Patterns.WEB_URL must match the whole
     * string. For example, a bare host name with no scheme fails at the constructor and never
     * reaches the later checks.
     */
    public static boolean IsValidUrl(String url) {

        try {
            new URL(url);
            return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
        } catch (MalformedURLException e) {
            return false;
        }
    }

}

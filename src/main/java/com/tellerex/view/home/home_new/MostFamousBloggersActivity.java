/*
 * Loads the list of bloggers once from FirebaseBloggers and shows it in a two-column grid. Three
 * status panels stand in for the grid: loading while the request runs, no_internet if it fails,
 * and no_items if it returns an empty list. The back button closes the screen.
 */
package com.tellerex.view.home.home_new;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.BloggerModel;
import com.tellerex.network.FirebaseBloggers;
import com.tellerex.network.interfaces.BloggersResponseMvpView;
import com.tellerex.view.adapters.BloggersAdapter;

import java.util.ArrayList;

public class MostFamousBloggersActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * At most one of these panels is visible at any time, and the grid shows only when all three
     * are gone.
     */
    private LinearLayout loading, no_internet, no_items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_most_famous_bloggers);

        loading = findViewById(R.id.loading);
        no_internet = findViewById(R.id.no_internet);
        no_items = findViewById(R.id.no_items);
        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(this);

        // Only the two load callbacks act here; the add callbacks do nothing on this screen.
        new FirebaseBloggers().getModels(new BloggersResponseMvpView() {
            @Override
            public void onAddModelSuccess(BloggerModel model) {

            }

            @Override
            public void onAddModelFailure() {

            }

            @Override
            public void onLoadModelsSuccess(ArrayList<BloggerModel> bloggerModels) {
                setRecyclerData(bloggerModels);
            }

            @Override
            public void onLoadModelsFailure() {
                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Hides every panel first, so a non-empty list leaves only the grid visible and an empty one
     * leaves only no_items.
     */
    private void setRecyclerData(ArrayList<BloggerModel> models){
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        if (models.isEmpty()){
            no_items.setVisibility(View.VISIBLE);
        } else {
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
            RecyclerView recyclerView = findViewById(R.id.recycler);
            recyclerView.setLayoutManager(layoutManager);
            BloggersAdapter mRecyclerAdapter = new BloggersAdapter(this);
            recyclerView.setAdapter(mRecyclerAdapter);
            // The list is set after the adapter is attached, so notifyDataSetChanged is what makes
            // the grid draw it.
            mRecyclerAdapter.models = models;
            mRecyclerAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back view is registered with this listener, so any other id is ignored.
        if (id == R.id.back){
            finish();
        }
    }
}

/*
 * Shows card-store companies of one kind in a two-column grid. onCreate calls loadCompanies with
 * "local", which requests all companies through the Presenter and, on success, keeps only those
 * whose kind equals that value before binding them to a new CardsShopAdapter.
 */
package com.tellerex.view.home.home_new;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.network.interfaces.CardsStoreCompaniesView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.network.storeCardsModel.CardsStoreCompanyModel;
import com.tellerex.view.adapters.CardsShopAdapter;

import java.util.ArrayList;

public class ShopCardsActivity extends AppCompatActivity {
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cards);
        context = this;

        loadCompanies("local");


    }

    /**
     * kind is compared case-sensitively with equals against each model's getKind; when none match,
     * the adapter gets an empty list.
     */
    private void loadCompanies(String kind){
        Presenter.getInstanceCardsStore(context).cardsStoreAllCompanies(new CardsStoreCompaniesView() {
            @Override
            public void onLoadModelsSuccess(ArrayList<CardsStoreCompanyModel> models) {
                // Layout manager and adapter are created on every success, replacing any earlier
                // ones on the same RecyclerView.
                GridLayoutManager manager = new GridLayoutManager(context, 2);
                RecyclerView mRecyclerView = findViewById(R.id.recycler_cards_shop);
                mRecyclerView.setLayoutManager(manager);
                CardsShopAdapter adapter = new CardsShopAdapter(context);
                mRecyclerView.setAdapter(adapter);


                ArrayList<CardsStoreCompanyModel> kinds_models = new ArrayList<>();
                for (CardsStoreCompanyModel companykinds_model : models){
                    if (companykinds_model.getKind().equals(kind)){
                        kinds_models.add(companykinds_model);
                    }

                }
                adapter.models = kinds_models;
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onLoadModelsFailure(String msg) {

            }
        });
    }
}

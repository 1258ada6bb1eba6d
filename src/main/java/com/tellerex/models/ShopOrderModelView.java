/*
 * Pairs a ShopOrderModel with its ShopCardModel list; both start non-null, so a fresh instance
 * needs no null checks.
 */
package com.tellerex.models;

import java.util.ArrayList;

public class ShopOrderModelView {

    private ShopOrderModel order_model=new ShopOrderModel();

    private ArrayList<ShopCardModel> order_products=new ArrayList<>();

    public ShopOrderModel getOrder_model() {
        return order_model;
    }

    public void setOrder_model(ShopOrderModel order_model) {
        this.order_model = order_model;
    }

    /**
     * Returns the live list, so adding to it changes this view.
     */
    public ArrayList<ShopCardModel> getOrder_products() {
        return order_products;
    }

    public void setOrder_products(ArrayList<ShopCardModel> order_products) {
        this.order_products = order_products;
    }
}

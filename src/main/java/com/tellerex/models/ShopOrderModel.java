/*
 * Read-only record that links an order id to a product id, with its own id and a price kept as
 * text.
 */
package com.tellerex.models;

public class ShopOrderModel {

    private String id;
    private String orderId;
    private String productId;
    private String price;

    public ShopOrderModel() {
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }
}

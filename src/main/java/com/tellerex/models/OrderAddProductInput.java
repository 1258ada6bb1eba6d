/*
 * Describes one cart line by price, product_id and quantity strings, which are set through setters
 * and exposed only via toString.
 */
package com.tellerex.models;

public class OrderAddProductInput {

    private String price;
    private String product_id;
    private String quantity;

    public OrderAddProductInput() {
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        // A line with price 5, product_id p1 and quantity 2 prints as {price='5', product_id='p1',
        // quantity='2'}.
        return "{price='" + price + "', product_id='" + product_id + "', quantity='" + quantity + "'}";
    }
}

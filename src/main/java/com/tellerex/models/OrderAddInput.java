/*
 * Collects userId, createDate, total, promoCodeId and discount, a list of OrderAddProductInput
 * lines under cartJson, three address fields and an arrivalDate. Amounts and dates are held as
 * strings, so no arithmetic or date check happens here. toString joins every field into one text,
 * rendering each cart line through OrderAddProductInput.toString.
 */
package com.tellerex.models;

import java.util.ArrayList;

public class OrderAddInput {

    private String userId;
    private String createDate;
    /**
     * total and discount are independent strings; nothing here computes total from the cart lines
     * or applies discount to it.
     */
    private String total;
    private String promoCodeId;
    private String discount;
    /**
     * cartJson is stored by reference, so later changes to the caller's list show up in this
     * object and in toString.
     */
    private ArrayList<OrderAddProductInput> cartJson;
    private String addressId;
    private String addressName;
    private String addressDetails;
    private String arrivalDate;

    public OrderAddInput() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setPromoCodeId(String promoCodeId) {
        this.promoCodeId = promoCodeId;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setCartJson(ArrayList<OrderAddProductInput> cartJson) {
        this.cartJson = cartJson;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(String addressDetails) {
        this.addressDetails = addressDetails;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, e.g. promoCodeId='null', and
        // cartJson prints in ArrayList's bracketed, comma-separated form, or as cartJson=null when
        // unset.
        return "OrderAddInput{" +
                "userId='" + userId + '\'' +
                ", createDate='" + createDate + '\'' +
                ", total='" + total + '\'' +
                ", promoCodeId='" + promoCodeId + '\'' +
                ", discount='" + discount + '\'' +
                ", cartJson=" + cartJson +
                ", addressId='" + addressId + '\'' +
                ", addressName='" + addressName + '\'' +
                ", addressDetails='" + addressDetails + '\'' +
                ", arrivalDate='" + arrivalDate + '\'' +
                '}';
    }
}

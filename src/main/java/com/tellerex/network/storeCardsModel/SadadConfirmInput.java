/*
 * Write-only confirmation payload: a code, an amount as text, customer_ip and a numeric order_id.
 */
package com.tellerex.network.storeCardsModel;

public class SadadConfirmInput {

    private String code;
    private String amount;
    private String customer_ip;
    /**
     * A long, like SadadVerifyResponse.orderid, so that id can be passed straight across without
     * parsing.
     */
    private long order_id;

    public SadadConfirmInput() {
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCustomer_ip(String customer_ip) {
        this.customer_ip = customer_ip;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }
}

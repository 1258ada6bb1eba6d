/*
 * Payment confirmation answer: a numeric status, a message and a nested Error with its own
 * message, all read-only.
 */
package com.tellerex.network.models_payment;

public class ConfirmResponse {

    private int status;
    private String message;
    private Error error;

    public ConfirmResponse() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Error getError() {
        return error;
    }

    /**
     * A static nested class, so it can be created without an outer instance; it stays null unless
     * the answer fills it.
     */
    public static class Error {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}

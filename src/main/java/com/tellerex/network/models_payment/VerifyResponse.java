/*
 * Payment verify answer: a numeric status, a message, a Result holding a process_id and an Error
 * with its own message, all read-only.
 */
package com.tellerex.network.models_payment;

public class VerifyResponse {

    private int status;
    private String message;
    private Result result;
    private Error error;

    public VerifyResponse() {
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Result getResult() {
        return result;
    }

    public Error getError() {
        return error;
    }

    /**
     * Like Error, this stays null unless the answer includes it, so check it before calling
     * getProcess_id.
     */
    public static class Result {

        private String process_id;

        public String getProcess_id() {
            return process_id;
        }
    }

    public static class Error {

        private String message;

        public String getMessage() {
            return message;
        }
    }
}

// Stands in for the PaySky PayButton SDK's transaction failure (io.paysky.exception).
package io.paysky.exception;

public class TransactionException extends Exception {

    public String errorMessage;

    public TransactionException(String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }
}

// Stands in for the PaySky PayButton SDK's payment screen (io.paysky.ui.PayButton), which can't be
// had here. A billing stand-in: it keeps the transaction's settings and answers every transaction
// unpaid, through PaymentTransactionCallback.onError.
package io.paysky.ui;

import android.content.Context;

import io.paysky.data.model.SuccessfulCardTransaction;
import io.paysky.data.model.SuccessfulWalletTransaction;
import io.paysky.exception.TransactionException;
import io.paysky.util.AllURLsStatus;

/**
 * Unlike the PaySky SDK, which opens its payment screen and answers after the buyer acts, this
 * stub shows nothing: the setters only keep their values, and createTransaction calls onError at
 * once on the caller's thread.
 */
public class PayButton {

    public interface PaymentTransactionCallback {
        void onCardTransactionSuccess(SuccessfulCardTransaction cardTransaction);

        void onWalletTransactionSuccess(SuccessfulWalletTransaction walletTransaction);

        void onError(TransactionException error);
    }

    private final Context context;
    private String merchantId, terminalId, merchantSecureHash, transactionReferenceNumber, lang;
    private double amount;
    private int currencyCode;
    private AllURLsStatus productionStatus;

    public PayButton(Context context) {
        this.context = context;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrencyCode(int currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setMerchantSecureHash(String merchantSecureHash) {
        this.merchantSecureHash = merchantSecureHash;
    }

    public void setTransactionReferenceNumber(String transactionReferenceNumber) {
        this.transactionReferenceNumber = transactionReferenceNumber;
    }

    public void setProductionStatus(AllURLsStatus productionStatus) {
        this.productionStatus = productionStatus;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /** No payment can be made here: the transaction is refused. */
    public void createTransaction(PaymentTransactionCallback callback) {
        callback.onError(new TransactionException("تم رفض عملية الدفع رقم " + transactionReferenceNumber
                + " بمبلغ " + amount));
    }
}

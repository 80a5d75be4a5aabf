package com.lorvolor.android.ui.service.transaction;

/**
 * Interface for the cancel transaction service
 */
public interface ICancelTransactionService {
    /**
     * Use this method to cancel the transaction made at the POS by the user
     * This method should be invoked with the Transaction reference ID and Checkout Token
     * If cancellation of a transaction is successful, a success message is conveyed to the user
     * If the transaction cannot be cancelled, the reason is conveyed via a corresponding Lorvolor exception
     * 
     * @param checkoutToken
     * @param transactionRefId
     */

    public void cancelTransaction(String checkoutToken, String transactionRefId);

    /**
     * Use this method to set the listener for cancellation transaction operation.
     *
     * @param cancelTransactionListener
     */
    public void setCancelTransactionListener(ICancelTransactionListener cancelTransactionListener);

    /**
     * Use this method to remove the listener, use it to avoid having NPE.
     */
    public void removeListener();
}

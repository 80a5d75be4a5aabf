package com.garroto.base.facade.api;

/*
 * This interface provides transaction cancellation API from the transaction
 * service.
 */
public interface TransactionCanceller {
    /*
     * Cancels a transaction.
     */
    public void cancelTransaction(String transactionIdentifier, String uiCallback);
}

package com.lorvolor.android.ui.service.transactionflow;

import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionParameters;

/**
 * An interface that implements all the major transaction flow operations
 * like retrieving transaction metadata and updating transaction
 *
 */
public interface ITransactionFlowManagementService {

    /**
     * Retrieves the metadata for the current transaction whose CheckoutToken was set. The metadata
     * consists of the offer information, the currently applied offer, the alternate payment accounts,
     * the currently selected payment account, the currently discovered fuel locations, the associated
     * transaction flow rule(s) which determine the lorvolor flow, and other required details that
     * are needed in order to proceed with the lorvolor transaction process.
     * @param transactionMetaDataParameters parameters associated with the receipt, offer, and/or
     *                                      discovery requests
     */
	void retrieveTransactionMetaData(TransactionMetaDataParameters transactionMetaDataParameters);

    /**
     * Updates the current transaction by updating various transaction related information which will
     * trigger the appropriate lorvolor flow.
     * @param transactionParameters parameters associated with the transaction flow rule, checkout
     *                              token, payment account, offer, etc.
     */
    void updateTransaction(TransactionParameters transactionParameters);

    /**
     * Generates a cash terminal access code based on the given length
     * @param length length of the access code
     * @return generated cash access code
     */
	String generateAccessCode(int length);

    /**
     * Sets the transaction flow management listener
     * @param transactionFlowManagementListener the listener
     */
    void setTransactionFlowManagementListener(final ITransactionFlowManagementListener transactionFlowManagementListener);

    /**
     * Returns the builder
     * @return the builder
     */
    ITransactionFlowManagementServiceBuilder getBuilder();

    /**
     * Removes the transaction flow management listener and thus preventing the service from callback
     * events
     */
    void removeListener();

}

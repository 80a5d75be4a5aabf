package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.TransactionInformation;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Listener interface for the result of the transaction retrieval service
 */
public interface ITransactionRetrievalListener {
	
	/**
	 * Called if an error occurs while executing the request to retrieve the amount used for the transaction.
     * A LorvolorException is passed to give more details about what happened.
	 *
     * @param lorvolorException
	 */
	void onTransactionAmountRetrievalError(LorvolorException lorvolorException);
	
	/**
	 * Called after a successful retrieval of the amount for the transaction
	 *
     * @param transactionInformation
	 */
	void onTransactionAmountRetrievalSuccess(TransactionInformation transactionInformation);

    /**
     * Called if an error occurs while executing the request to retrieve the transaction information.
     * A LorvolorException is passed to give more details about what happened.
     *
     * @param lorvolorException
     */
    void onTransactionInformationRetrievalError(LorvolorException lorvolorException);

    /**
     * Called after a successful retrieval of the merchant and transaction information
     *
     * @param transactionInformation
     */
    void onTransactionInformationRetrievalSuccess(TransactionInformation transactionInformation);

}

package com.lorvolor.android.ui.service.transactionflow;

import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * An interface that is implemented by your class in order to listen and react to transaction flow
 * management service events. These events can contain success and error callbacks.
 *
 */
public interface ITransactionFlowManagementListener {
    /**
     * Event code for updateTransaction()
     */
    int UPDATE_TRANSACTION_EVENT = 1;

    /**
     * Event code for retrieveTransactionMetaData()
     */
    int RETRIEVE_TRANSACTION_METADATA_EVENT = 2;

    /**
     * Callback method for updateTransaction()
     */
    void onUpdateTransactionSuccess(TransactionResponse transactionResponse);

    /**
     * Callback method for retrieveTransactionMetaData()
     */
    void onRetrieveTransactionMetaDataSuccess(TransactionMetaDataResponse transactionMetaDataResponse);

    /**
     * If an error occurs the lorvolorException provided by this callback method can be used to
     * obtain the status code and determine the event code
     * @param lorvolorException exception with details about the error
     */
    void onTransactionFlowManagementError(LorvolorException lorvolorException);
}

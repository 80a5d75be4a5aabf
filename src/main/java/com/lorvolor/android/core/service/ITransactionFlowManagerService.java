package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;

/**
 * This interface is responsible for exposing the Transaction Flow functionalities to the clients.
 * Allows clients to exercise the functionality to update the User profile
 */
public interface ITransactionFlowManagerService {

    /**
     * This API is used by the client application to invoke the LorvoLor service to update the Transaction.
     * <p/>
     * <br>Mandatory TransactionParameters Parameters and the values are to be passed.
     * <br>Optional TransactionParameters can also be passed as per lorvolorClientTransactionId or transactionId conditions.
     * <p/>
     *
     * @param transactionParameters Updated transactionParameters for the Transaction.
     * @return updateTransactionResponse Response status of the update transaction service
     */
    public TransactionResponse updateTransaction(
            TransactionParameters transactionParameters);

    /**
     * This API is used by the client application to invoke the LorvoLor service to retrieve Transaction Meta data
     * of a registered customer.
     * <p/>
     * <br>Mandatory attributes like the customerId has to be entered as mandatory.
     * <br>Optional parameters like if want to pass any additional information to the Transaction Meta Data.
     * <p/>
     *
     * @param transactionMetaDataParams parameters to retrieve the transaction meta data.
     * @return transactionMetaDataResponse Response status of the transaction meta data service.
     */
    public TransactionMetaDataResponse retrieveTransactionMetaData(
            TransactionMetaDataParameters transactionMetaDataParams);
}

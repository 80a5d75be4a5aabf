package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.splittender.TransactionInformation;

/**
 * Listener interface for the transaction retrieval service when split tender info is requested
 */
public interface ITransactionRetrievalWithSplitTenderInfoListener extends ITransactionRetrievalListener {

    /**
     * Called after a successful retrieval of the transaction information
     *
     * @param transactionInformation
     */
    void onTransactionInformationRetrievalSuccess(TransactionInformation transactionInformation);

}

/*
 * Hands out the chained transaction builder and also offers direct one-shot calls whose response
 * types match the builder's two response getters.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;

public interface ITransactionFlowManagerFacade {

    public ITransactionFlowBuilder getBuilder();

    public TransactionResponse updateTransaction(TransactionParameters transactionParameters);

    public TransactionMetaDataResponse retrieveTransactionMetaData(TransactionMetaDataParameters transactionMetaDataParameters);

    /**
     * Takes the wanted code length and returns the code as a String.
     */
    public String generateAccessCode(int accessCodeLength);
}

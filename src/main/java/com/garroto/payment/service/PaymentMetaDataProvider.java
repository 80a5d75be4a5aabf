package com.garroto.payment.service;

import android.content.Context;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.offers.model.Offer2;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;
import com.lorvolor.android.core.enums.transactionflow.CheckoutTokenType;

import java.util.List;

/**
 * Supplies the data and requests needed to run a payment transaction.
 */
public interface PaymentMetaDataProvider {

    /**
     * @return the selected {@link AccountInfo}
     */
    public AccountInfo getSelectedAccount(Context context);

    /**
     * Requests the meta data of a transaction.
     *
     * @param transactionMetaDataParameters
     * @return {@link TransactionMetaDataResponse}
     */
    public TransactionMetaDataResponse requestMetaData(
            TransactionMetaDataParameters transactionMetaDataParameters);

    /**
     * Requests a transaction.
     *
     * @param transactionParameters
     * @return {@link TransactionResponse} for this transaction
     */
    public TransactionResponse requestTransaction(
            TransactionParameters transactionParameters);

    /**
     * @param checkoutTokenType
     * @return the name of the given token type
     */
    public String getTokenTypeName(
            CheckoutTokenType checkoutTokenType);

    /**
     * @param authenticationToken - the token to use
     */
    public void setToken(String authenticationToken);

    /**
     * @return the offers.
     */
    public List<Offer2> getOffers();

    /**
     * @return the token.
     */
    public String getToken();

    /**
     * @return true if ready, false otherwise
     */
    public boolean isReady();

    /**
     * No contract is stated here for calls made after close.
     */
    public void close();
}

package com.lorvolor.android.ui.service.giftaccount;

import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters;

/**
 * Service to perform the gift account management operations.
 * <p/>
 * Following are the operations
 * 1. Retrieve Load configuration of the load account.
 * 2. Load the Gift Account or payment instrument.
 *
 */
public interface IGiftAccountManagementService {

    /**
     * Retrieve the available load configurations by network.
     * @param paymentAccountTypeUri The load configuration of a payment instrument type.
     * @param paymentAccountNetworkTypeUri The network payment instrument type.
     */
    void retrieveLoadConfiguration(String paymentAccountTypeUri, String paymentAccountNetworkTypeUri);

    /**
     * Load gift account using the load gift account parameters.
     *
     * @param loadPaymentAccountParameters The load gift account parameters
     * @deprecated
     */
    @Deprecated
    void loadGiftAccount(LoadPaymentAccountParameters loadPaymentAccountParameters);

    /**
     * Load a payment instrument using the load payment account parameters.
     *
     * @param loadPaymentAccountParameters The load payment account parameters
     */
    void loadPaymentInstrument(LoadPaymentAccountParameters loadPaymentAccountParameters);

    /**
     * Sets the state change listener
     * @param listener The listener to notify about gift account management operations
     */
    void setGiftAccountManagementListener(IGiftAccountManagementListener listener);

    /**
     * Helps to clean up the state change listener
     */
    void removeListener();
}

package com.lorvolor.android.ui.service.giftaccount;

import com.lorvolor.android.core.domain.giftaccount.LoadConfiguration;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

/**
 * Listener that will notify a client about the success/failure of a Gift Account Management operation.
 * On a successful completion of the scheduled Gift Account Management operation, the success callbacks
 * are invoked. On Failure, error callback is invoked.
 *
 */
public interface IGiftAccountManagementListener {

    /**
     * Retrieve Load Configuration Event
     */
    int RETRIEVE_LOAD_CONFIGURATION_EVENT = 1;

    /**
     * Load gift account event
     */
    int LOAD_GIFT_ACCOUNT_EVENT = 2;

    /**
     * Load payment instrument event
     */
    int LOAD_PAYMENT_INSTRUMENT_EVENT = 3;


    /**
     * Called when the client successfully loads the Load Configuration from a success response of the
     * Retrieve Load Configuration operation.
     * @param loadConfigurations List of Load Configurations of the user.
     */
    void onRetrieveLoadConfigurationSuccess(List<LoadConfiguration> loadConfigurations);

    /**
     * Called when the client successfully load gift account into the account of the logged-in user.
     *
     * @param response The Gift account loaded into the account.
     * @deprecated
     */
    @Deprecated
    void onLoadGiftAccountSuccess(LoadPaymentAccountResponse response);

    /**
     * Called when the client successfully loads a payment instrument of the logged-in user.
     *
     * @param response The response of the load payment instrument operation.
     */
    void onLoadPaymentInstrumentSuccess(LoadPaymentAccountResponse response);

    /**
     * Called when there is an error and the Gift Account Management operation is not complete
     */
    void onGiftAccountManagementError(LorvolorException lorvolorException);
}

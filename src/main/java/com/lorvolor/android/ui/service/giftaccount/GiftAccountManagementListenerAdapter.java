package com.lorvolor.android.ui.service.giftaccount;

import com.lorvolor.android.core.domain.giftaccount.LoadConfiguration;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

/**
 * Implementation for {@link IGiftAccountManagementListener}. This can be used as a default implementation
 * for clients who don't want to implement all the methods in this callback listener.
 *
 */
public class GiftAccountManagementListenerAdapter implements IGiftAccountManagementListener {

    /**
     * {@inheritDoc}
     */
    @Override
    public void onRetrieveLoadConfigurationSuccess(List<LoadConfiguration> loadConfigurations) {
        // Default no-op
    }

    /**
     * {@inheritDoc}
     */
    @Deprecated
    @Override
    public void onLoadGiftAccountSuccess(LoadPaymentAccountResponse response) {
        // Default no-op
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onGiftAccountManagementError(LorvolorException e) {
        // Default no-op
    }

    /**
     * Unlike the other callbacks this one carries no inheritDoc block; it is a no-op default too,
     * so clients override only what they need.
     */
    @Override
    public void onLoadPaymentInstrumentSuccess(LoadPaymentAccountResponse response) {
        // Default no-op
    }

}

package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.giftaccount.LoadConfiguration;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse;
import com.lorvolor.android.core.domain.giftaccount.LoadSpecificationParameters;

import java.util.List;

/**
 * This class defines the public operations provided by the lorvolor service to support gift accounts.
 */
public interface IGiftAccountManagerService {

    /**
     * Returns a list of load configurations for a requested program
     *
     * @param loadSpecificationParameters the gift account load specification
     * @return A list of load configurations
     */
    List<LoadConfiguration> retrieveLoadConfiguration(LoadSpecificationParameters loadSpecificationParameters);

    /**
     *
     * @param loadPaymentAccountParameters {@link com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters}
     *
     * @return {@link com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse}
     */
    @Deprecated
    LoadPaymentAccountResponse loadGiftAccount(LoadPaymentAccountParameters loadPaymentAccountParameters);

    /**
     *
     * @param loadPaymentAccountParameters {@link com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters}
     *
     * @return {@link com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse}
     */
    LoadPaymentAccountResponse loadPaymentInstrument(LoadPaymentAccountParameters loadPaymentAccountParameters);
}

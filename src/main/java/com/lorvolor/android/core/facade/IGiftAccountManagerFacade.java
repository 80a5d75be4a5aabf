package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.giftaccount.LoadConfiguration;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse;

import java.util.List;

/**
 * Two load methods exist; new code should use loadPaymentInstrument, the other being deprecated.
 */
public interface IGiftAccountManagerFacade {


	/**
	 * Service to get account specific load configuration details
	 * 
	 * @param paymentAccountTypeUri
	 * 			Payment Account Type URI
	 * @param paymentAccountNetworkTypeUri
	 * 			Payment Network Account Type URI
	 * @return
	 * 			Gift Account configuration
	 */
	List<LoadConfiguration> retrieveLoadConfiguration(String paymentAccountTypeUri, String paymentAccountNetworkTypeUri);

	/**
	 * Load Gift account
	 * 
	 * @param loadPaymentAccountParameters
	 * 			Load Payment Account Parameters
	 * @return
	 * 			Response status after loading the account
	 */
	LoadPaymentAccountResponse loadPaymentInstrument(LoadPaymentAccountParameters loadPaymentAccountParameters);

	/**
	 * Load Gift account
	 * 
	 * This method is deprecated; use {@link #loadPaymentInstrument(LoadPaymentAccountParameters)}
	 * 
	 * @param loadPaymentAccountParameters
	 * 			Load Payment Account Parameters
	 * @return
	 * 			Response status after loading the account
	 */
	@Deprecated
	LoadPaymentAccountResponse loadGiftAccount(LoadPaymentAccountParameters loadPaymentAccountParameters);

}

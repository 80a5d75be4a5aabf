/*
 * Looks up load configurations and loads gift or payment accounts through a
 * GiftAccountManagerService that the constructor creates. Each method wraps one service call in
 * profiling, then adds a success or failure log entry and rethrows any LorvolorException after
 * logging it. The configuration lookup first packs the two URI strings into PaymentAccountType and
 * PaymentAccountNetworkType objects held by a LoadSpecificationParameters before calling the
 * service.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.giftaccount.LoadConfiguration;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse;
import com.lorvolor.android.core.domain.giftaccount.LoadSpecificationParameters;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountNetworkType;
import com.lorvolor.android.core.domain.transactionflow.PaymentAccountType;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.GiftAccountManagerService;
import com.lorvolor.android.core.service.IGiftAccountManagerService;

import java.util.List;

public class GiftAccountManagerFacade extends SDKLoggingProvider implements
		IGiftAccountManagerFacade {
	
	/** Gift account manager service */
	private IGiftAccountManagerService giftAccountManager;
	



	/**
	 * Construct a new <code>GiftAccountManagerFacade</code>
	 */
	public GiftAccountManagerFacade() {
		this.giftAccountManager = new GiftAccountManagerService();
	}


	@Override
	public List<LoadConfiguration> retrieveLoadConfiguration(String paymentAccountTypeUri, String paymentAccountNetworkTypeUri) {
		
		startProfiling();
		
		try {
			// Nothing is validated here; each URI, null included, is set on a new object as given.
			PaymentAccountNetworkType networkType = new PaymentAccountNetworkType();
			networkType.setPaymentAccountNetworkTypeUri(paymentAccountNetworkTypeUri);
			
			PaymentAccountType paymentAccountType = new PaymentAccountType();
			paymentAccountType.setPaymentAccountTypeUri(paymentAccountTypeUri);
			
			LoadSpecificationParameters loadSpecificationParameters = new LoadSpecificationParameters();
			loadSpecificationParameters.setPaymentAccountNetworkType(networkType);
			loadSpecificationParameters.setPaymentAccountType(paymentAccountType);
			
			List<LoadConfiguration> loadConfigurationList = giftAccountManager.retrieveLoadConfiguration(loadSpecificationParameters);
			
			stopProfiling();
			
			// The entry is only added; no send call appears anywhere in this facade.
			addSuccessLogMessage(LorvolorLoggingEventType.GIFT_ACCOUNT_CONFIG_RETRIEVE_SUCCESS);
			return loadConfigurationList;
			
		} catch(LorvolorException e){
			
			stopProfiling();
			
			addFailedLogMessage(LorvolorLoggingEventType.GIFT_ACCOUNT_CONFIG_RETRIEVE_FAIL, e);
			throw e;
		}	
	}

	/**
	 * Deprecated variant that calls the service's loadGiftAccount. It logs under the same
	 * GIFT_ACCOUNT_LOAD success and fail types as loadPaymentInstrument, so the logs do not tell
	 * the two apart.
	 */
	@Deprecated
	@Override
	public LoadPaymentAccountResponse loadGiftAccount(
			LoadPaymentAccountParameters loadPaymentAccountParameters) {
		
		startProfiling();
		
		try {
			LoadPaymentAccountResponse response = giftAccountManager.loadGiftAccount(loadPaymentAccountParameters);
			
			stopProfiling();
			
			addSuccessLogMessage(LorvolorLoggingEventType.GIFT_ACCOUNT_LOAD_SUCCESS);
			return response;
			
		} catch(LorvolorException e){
			
			stopProfiling();
			
			addFailedLogMessage(LorvolorLoggingEventType.GIFT_ACCOUNT_LOAD_FAIL, e);
			throw e;
		}		
	}	
	
	@Override
	public LoadPaymentAccountResponse loadPaymentInstrument(
			LoadPaymentAccountParameters loadPaymentAccountParameters) {
		
		startProfiling();
		
		try {
			// The profiling and logging steps match loadGiftAccount exactly; only the service
			// method called differs.
			LoadPaymentAccountResponse response = giftAccountManager.loadPaymentInstrument(loadPaymentAccountParameters);
			
			stopProfiling();
			
			addSuccessLogMessage(LorvolorLoggingEventType.GIFT_ACCOUNT_LOAD_SUCCESS);
			return response;
			
		} catch(LorvolorException e){
			
			stopProfiling();
			
			addFailedLogMessage(LorvolorLoggingEventType.GIFT_ACCOUNT_LOAD_FAIL, e);
			throw e;
		}		
	}

}

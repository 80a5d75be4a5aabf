/*
 * Drives a multi-step payment-account enrollment through a payment-account manager facade.
 * startEnrollment opens the flow. Each later step, requestOtp or verifyOtp, sends a continue
 * request carrying the correlation ids saved from the previous response. Every response's
 * correlation is stored in a shared registry, and the response's first additional-data block is
 * flattened into a key-value map returned as a ServiceResult. getDefaultResult cancels the
 * enrollment under the stored id, and confirmEnrollment lets a caller supply ids to resume, so
 * startEnrollment or confirmEnrollment must run before the continue or cancel calls.
 */
package com.garroto.synchrony.enrollment;

import android.content.Context;

import com.garroto.accounts.models.Tender;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.base.facade.CorrelationRegistry;
import com.garroto.base.facade.ServiceProxyBase;
import com.garroto.synchrony.core.SynchronyModule;
import com.garroto.synchrony.core.models.ServiceResult;
import com.garroto.synchrony.core.models.PaymentAccount2;
import com.garroto.synchrony.util.SynchronyUtils;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.account.enrollment.AdditionalEnrollmentData;
import com.lorvolor.android.core.domain.account.enrollment.ContinuePaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.domain.account.enrollment.StartPaymentAccountEnrollment;
import com.lorvolor.android.core.domain.transactionflow.AdditionalData;
import com.lorvolor.android.core.enums.EnrollmentType;
import com.lorvolor.android.core.facade.IPaymentAccountManagerFacade;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;
import com.lorvolor.android.core.service.IPaymentAccountManagerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentAccountEnrollmentService extends ServiceProxyBase implements SynchronyModule {
	
	/**
	 * Injected as a field and read by createFacade to build the facade.
	 */
	@Inject
	IPaymentAccountManagerService service;
	/**
	 * Static, so all instances share one registry reference, which each constructor reassigns from
	 * CorrelationRegistry.getInstance(). Steps made through different instances therefore read the
	 * same stored correlation.
	 */
	private static CorrelationRegistry correlationStore;
	
	@Inject
	public PaymentAccountEnrollmentService(Context context){
		super(context);
		correlationStore = CorrelationRegistry.getInstance();
	}
	
	@Override
	protected String getServiceName() {
		return "";
	}

	@Override
	protected Class<IPaymentAccountManagerFacade> getFacadeClass() {
		return IPaymentAccountManagerFacade.class;
	}

	/**
	 * The facade casts below rely on this returning an IPaymentAccountManagerFacade
	 * implementation, matching getFacadeClass.
	 */
	@Override
	protected Object createFacade() {
		return new PaymentAccountManagerFacade(service);
	}

	@Override
	public ServiceResult startEnrollment(final String encryptedAccountNumber, final String nickName, Tender tender) {
		StartPaymentAccountEnrollment start = new StartPaymentAccountEnrollment();
		// The enrollment type is PROVISION, and the account and network type URIs come from the
		// tender.
		start.setEnrollmentType(EnrollmentType.PROVISION);
		start.setPaymentAccountTypeUri(tender.getPaymentAccountTypeUri());
		start.setPaymentAccountNetworkTypeUri(tender.getNetworkTypeUri());
		// Three entries are sent in this order: the encrypted account number, the nick name, and
		// the string form of a SYNCHRONY PaymentAccount2 built from the same tender, number and
		// nick name.
		final List<AdditionalData> additionalData = new ArrayList<AdditionalData>();
		AdditionalData accountData = new AdditionalData();
		accountData.setKey("ACCT_NBR");
		accountData.setValue(encryptedAccountNumber);
		AdditionalData nickNameData = new AdditionalData();
		nickNameData.setKey("NICK_NAME");
		nickNameData.setValue(nickName);
		AdditionalData walletCustomData = new AdditionalData();
		walletCustomData.setKey("WALLET_CUSTOM_DATA"); 
		walletCustomData.setValue(new PaymentAccount2(tender, encryptedAccountNumber, nickName, PaymentAccount2.AccountType.SYNCHRONY).toString());
		
		additionalData.add(accountData);
		additionalData.add(nickNameData);
		additionalData.add(walletCustomData);
		start.setAdditionalData(additionalData);
		PaymentAccountEnrollment result = ((IPaymentAccountManagerFacade) facade).startPaymentAccountEnrollment(start);
		// The correlation is saved before the data is read, so the next continue or cancel step
		// uses it.
		correlationStore.setCorrelation(result);
		// Only the first AdditionalEnrollmentData block is read; an empty list makes get(0) throw.
		Map<String, String> data = SynchronyUtils.toAdditionalDataMap(result.getAdditionalEnrollmentData().get(0).getAdditionalData());
		return new ServiceResult(data);
	}

	@Override
	public ServiceResult verifyOtp(String otp, String nextStep, String walletResult, String prevResult) {
    	final List<AdditionalData> data = new ArrayList<AdditionalData>();
    	// Reads the ids stored by the previous step. If neither startEnrollment nor
    	// confirmEnrollment has run, these ids were never set by this class.
    	final CorrelationIds correlation = correlationStore.correlation;
    	ContinuePaymentAccountEnrollment continuePaymentAccountEnrollment = new ContinuePaymentAccountEnrollment();
		continuePaymentAccountEnrollment.setLorvolorCorrelationId(correlation.lorvolorCorrelationId);
		continuePaymentAccountEnrollment.setExternalCorrelationId(correlation.externalCorrelationId);
		
		// Four entries form one block: otp goes under PHONE_NUM, nextStep under
		// PREFERRED_DELIVERY, walletResult under the next-step key and prevResult under
		// WALLET_CUSTOM_DATA.
		AdditionalData otpNum = new AdditionalData();
		otpNum.setKey("PHONE_NUM");
		otpNum.setValue(otp);
		data.add(otpNum);
		AdditionalData feedback = new AdditionalData();
		feedback.setKey("PREFERRED_DELIVERY");
		feedback.setValue(nextStep);
		data.add(feedback);
		AdditionalData serviceNext = new AdditionalData();
		serviceNext.setKey("LORVOLOR_NEXT_STEP_IDENTIFIER");
		serviceNext.setValue(walletResult);
        data.add(serviceNext);
		AdditionalData walletCustomData = new AdditionalData();
		walletCustomData.setKey("WALLET_CUSTOM_DATA");
		walletCustomData.setValue(prevResult);
		data.add(walletCustomData);
		final List<AdditionalEnrollmentData> allData = new ArrayList<AdditionalEnrollmentData>();
		final AdditionalEnrollmentData enrollData = new AdditionalEnrollmentData();
		enrollData.setAdditionalData(data);
		allData.add(enrollData);
		continuePaymentAccountEnrollment.setAdditionalEnrollmentData(allData);
		return continueEnrollment(continuePaymentAccountEnrollment);

	}

	@Override
	public ServiceResult requestOtp(String serviceAction, String nextStep, String feedback) {	
    	final List<AdditionalData> data = new ArrayList<AdditionalData>();
    	// Same correlation handling as verifyOtp, using the ids saved by the last step.
    	final CorrelationIds correlation = correlationStore.correlation;
    	ContinuePaymentAccountEnrollment continuePaymentAccountEnrollment = new ContinuePaymentAccountEnrollment();
		continuePaymentAccountEnrollment.setLorvolorCorrelationId(correlation.lorvolorCorrelationId);
		continuePaymentAccountEnrollment.setExternalCorrelationId(correlation.externalCorrelationId);
		
		// Three entries, in order: serviceAction under OTPCODE, nextStep under the next-step key
		// and feedback under WALLET_CUSTOM_DATA.
		AdditionalData actionData = new AdditionalData();
		actionData.setKey("OTPCODE");
		actionData.setValue(serviceAction);
		AdditionalData nextStepData = new AdditionalData();
		nextStepData.setKey("LORVOLOR_NEXT_STEP_IDENTIFIER");
		nextStepData.setValue(nextStep);
		AdditionalData customData = new AdditionalData();
		customData.setKey("WALLET_CUSTOM_DATA");
		customData.setValue(feedback);
		data.add(actionData);
		data.add(nextStepData);
		data.add(customData);

		final List<AdditionalEnrollmentData> allData = new ArrayList<AdditionalEnrollmentData>();
		final AdditionalEnrollmentData enrollData = new AdditionalEnrollmentData();
		enrollData.setAdditionalData(data);
		allData.add(enrollData);
		continuePaymentAccountEnrollment.setAdditionalEnrollmentData(allData);
		return continueEnrollment(continuePaymentAccountEnrollment);
	}

	@Override
	public ServiceResult getDefaultResult() {
		CorrelationIds correlations = correlationStore.correlation;
		// Cancels the enrollment identified by the stored lorvolor correlation id. Unlike the
		// other steps, this does not update the stored correlation.
		boolean result = ((IPaymentAccountManagerFacade) facade).cancelPaymentAccountEnrollment(correlations.lorvolorCorrelationId);
		// The raw Map holds the Boolean outcome under CANCEL_RESULT, unlike the String-valued maps
		// built from responses.
		Map data = new HashMap();
		data.put("CANCEL_RESULT", result);
		return new ServiceResult(data);
	}

	@Override
	public List<PaymentAccountEnrollment> getIncompleteEnrollments() {
		// Passes the facade's list through unchanged.
		return ((IPaymentAccountManagerFacade) facade).retrieveIncompletePaymentAccountEnrollments();
	}

	@Override
	public void confirmEnrollment(CorrelationIds correlationIds) {
		// Replaces the shared ids without calling the service, so the next requestOtp, verifyOtp
		// or getDefaultResult continues that enrollment.
		correlationStore.correlation = correlationIds;
	}
	
	/**
	 * Shared tail of requestOtp and verifyOtp: send the request, store the returned correlation,
	 * then flatten the first data block of the response.
	 */
	private ServiceResult continueEnrollment(ContinuePaymentAccountEnrollment continuePay){
		PaymentAccountEnrollment result = ((IPaymentAccountManagerFacade) facade).continuePaymentAccountEnrollment(continuePay);
		correlationStore.setCorrelation(result);
		Map<String, String> data = SynchronyUtils.toAdditionalDataMap(result.getAdditionalEnrollmentData().get(0).getAdditionalData());
		return new ServiceResult(data);
	}
	
}

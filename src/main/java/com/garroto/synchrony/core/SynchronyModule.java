package com.garroto.synchrony.core;

import com.garroto.accounts.models.Tender;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.synchrony.core.models.ServiceResult;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;

import java.util.List;

/**
 * Defines synchrony specific adapter interfaces 
 */
public interface SynchronyModule {

	/**
	 * @return the default result
	 */
	public ServiceResult getDefaultResult();

	/**
	 * @param accountNumber number of the customer payment account
	 * @param accountName name of the customer payment type 
	 * @param tender existing unprovisioned tender to enroll
	 * @return result of the server call
	 */
	public ServiceResult startEnrollment(String accountNumber, String accountName, Tender tender);

	/**
	 * @param customerId subject Id
	 * @param accountNumber account number to use
	 * @param lastName last name to use
	 * @return result of the server call
	 */
	public ServiceResult requestOtp(String customerId, String accountNumber, String lastName);

	/**
	 * @param customerId subject Id
	 * @param otpCode code the user entered
	 * @param nextStep this comes from previous response
	 * @param customData also from previous result
	 * @return result of the server call
	 */
	public ServiceResult verifyOtp(String customerId, String otpCode, String nextStep, String customData);

	/**
	 * Confirm the enrollment after user input
	 */
	public void confirmEnrollment(CorrelationIds confirmation);

	/**
	 * Retrieve an in-progress enrollment
	 */
	public List<PaymentAccountEnrollment> getIncompleteEnrollments();

}

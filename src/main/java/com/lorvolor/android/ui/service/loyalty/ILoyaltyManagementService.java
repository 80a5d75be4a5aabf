package com.lorvolor.android.ui.service.loyalty;

import com.lorvolor.android.core.domain.loyalty.ExternalActivity;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProfileData;

import java.util.List;

/**
 * Asynchronous loyalty operations; each call reports through the listener's matching success
 * callback or onLoyaltyManagementError.
 */
public interface ILoyaltyManagementService {

	/**
	 * This method sets the listener using instance of ILoyaltyManagementListener
	 * for notifications on the status of long running tasks like making network calls. 
	 * 
	 * @param loyaltyManagementListener instance of ILoyaltyManagementListener
	 */
	void setLoyaltyManagementListener(ILoyaltyManagementListener loyaltyManagementListener);
	
	/**
	 * This method de-registers the listener class when no longer necessary.
	 */
	void removeListener();

	/**
	 * The answer comes back through onIsRegisteredForLoyaltySuccess rather than a return value.
	 */
	void isRegisteredForLoyalty();

	/**
	 * The result list is passed to onRetrieveLoyaltyGlobalProfileMetaDataSuccess.
	 */
	void retrieveLoyaltyGlobalProfileMetaData();

	/**
	 * 
	 * @param profileData
	 */
	void registerCustomerForLoyalty(List<LoyaltyProfileData> profileData);

	/**
	 * The customer's programs arrive through onRetrieveMyLoyaltyProgramsSuccess.
	 */
	void retrieveMyLoyaltyPrograms();

	/**
	 * Programs on offer arrive through onRetrieveAvailableLoyaltyProgramsSuccess.
	 */
	void retrieveAvailableLoyaltyPrograms();

	/**
	 * 
	 * @param programId
	 */
	void retrieveLoyaltyProgram(String programId);

	/**
	 * 
	 * @param programId
	 */
	void refreshPointsBalance(String programId);
	
	/**
	 * 
	 * @param transactionID
	 */
	void retrieveLoyaltyPointsForTransaction(String transactionID);

	/**
	 * 
	 * @param externalActivity
	 */
	void recordExternalActivity(ExternalActivity externalActivity);

	/**
	 * 
	 * @param programId
	 */
	@Deprecated
	void optoutLoyaltyProgram(String programId);
}

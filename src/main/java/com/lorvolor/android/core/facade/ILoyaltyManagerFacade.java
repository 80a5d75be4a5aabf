package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.loyalty.AccrualActivity;
import com.lorvolor.android.core.domain.loyalty.ExternalActivity;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProfileData;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgram;

import java.util.List;

/**
 * Loyalty operations; enrollment, queries and point updates all report failures as
 * LorvolorException.
 */
public interface ILoyaltyManagerFacade {

	/**
	 * Enroll customer in the Lorvolor loyalty { Lorvolor is registered with at least one
	 * Loyalty program } <p>
	 * 
	 * Registers the customer in the Lorvolor metadata service.
	 * 
	 * @param loyaltyProfileData
	 *            provides the meta data information (attributes) to be registered
	 *            with Lorvolor services for loyalty.
	 * @throws LorvolorException
	 */
	public void registerCustomerForLoyalty(
			List<LoyaltyProfileData> loyaltyProfileData);

	/**
	 * Confirms if the customer is enrolled in the Lorvolor loyalty { Lorvolor is
	 * registered with at least one Loyalty program } <p>
	 *
	 * @return true if the customer is registered for loyalty else false
	 * @throws LorvolorException
	 */
	public boolean isRegisteredForLoyalty();

	/**
	 * Retrieves global loyalty profile meta data information. This meta data
	 * definition will provide information about the customer information
	 * needed to be updated / enrolled in the loyalty program.
	 *
	 * @return <code>List of Metadata</code> of the meta data
	 * @throws LorvolorException
	 */
	public List<LoyaltyProfileData> retrieveLoyaltyGlobalProfileMetaData();

	/**
	 * Retrieve all available loyalty programs.
	 *
	 * @return <code>List of Loyalty Program</code> providing the availability
	 *         of loyalty programs
	 * @throws LorvolorException
	 */
	public List<LoyaltyProgram> retrieveAvailableLoyaltyPrograms();

	/**
	 * Retrieve loyalty program for the given id.
	 *
	 * @param programId
	 *            uniquely identifies loyalty program
	 * @return Loyalty program associated with the program id otherwise
	 *         exception on failure
	 * @throws LorvolorException
	 */
	public LoyaltyProgram retrieveLoyaltyProgram(String programId);

	/**
	 * Retrieve loyalty points information for the accounts associated to the
	 * transaction id.
	 *
	 * @param transactionId
	 *            transaction for which points information needed
	 * @return
	 * @throws LorvolorException
	 */
	public List<AccrualActivity> retrieveLoyaltyPointsForTransaction(
			String transactionId);

	/**
	 * Confirms customer enrollment in loyalty programs.
	 *
	 * @return list of loyalty programs customer enrolled into
	 * @throws LorvolorException
	 */
	public List<LoyaltyProgram> retrieveMyLoyaltyPrograms();

	/**
	 * Update the points balance on the instance of the PaymentAccount object of
	 * the Payment Account Type 'Loyalty Card'
	 *
	 * @param paymentAccountUri
	 *            identifies payment account
	 * @return status from update operation
	 * @throws LorvolorException
	 */
	public int refreshPointsBalance(String paymentAccountUri);

	/**
	 * Record the external activity against the loyalty program.
	 *
	 * @param externalActivityData
	 *            External activity detail to be associated against the loyalty
	 *            program
	 * @return Accrual activity associated to the loyalty program
	 * @throws LorvolorException
	 */
	public List<AccrualActivity> recordExternalActivity(
			ExternalActivity externalActivityData);

	/**
	 * Customer can optout of the loyalty program
	 *
	 * @param loyaltyProgramUri
	 *            the designated loyalty program
	 */
	@Deprecated
	public void optoutLoyaltyProgram(String loyaltyProgramUri);
}

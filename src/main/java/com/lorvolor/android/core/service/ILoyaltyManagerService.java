package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.loyalty.AccrualActivityList;
import com.lorvolor.android.core.domain.loyalty.CustomerProfileDataList;
import com.lorvolor.android.core.domain.loyalty.ExternalActivity;
import com.lorvolor.android.core.domain.loyalty.GlobalProfileMetaData;
import com.lorvolor.android.core.domain.loyalty.LoyaltyPointsBalance;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgram;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgramList;
import com.lorvolor.android.core.domain.loyalty.LoyaltyStatus;

/**
 * This class defines the public operations provided by the lorvolor service to support loyalty.
 */
public interface ILoyaltyManagerService {

    /**
     * Retrieve a list of all available loyalty programs.
     *
     * @return All the available loyalty programs.
     */
    LoyaltyProgramList retrieveAvailableLoyaltyPrograms();

    /**
     * Retrieve a list of the customer's own loyalty programs.
     *
     * @return A list of the of customer's loyalty programs.
     */
    LoyaltyProgramList retrieveMyLoyaltyPrograms();

    /**
     * Retrieve a specific loyalty program.
     *
     * @param loyaltyProgramId The loyalty program id.
     * @return The loyalty program.
     */
    LoyaltyProgram retrieveLoyaltyProgram(String loyaltyProgramId);

    /**
     * Retrieves the customer profile meta-data for the entire set of global profile information.
     *
     * @return The global profile meta-data.
     */
    GlobalProfileMetaData retrieveLoyaltyGlobalProfileMetaData();

    /**
     * Register a customer for a loyalty program identified by the parameters.
     *
     * @param customerCustomerProfileData The customer profile data list.
     */
    void registerCustomerForLoyalty(CustomerProfileDataList customerCustomerProfileData);

    /**
     * Opt out a customer from a loyalty program.
     *
     * @param loyaltyProgramId The loyalty program id to opt out from.
     */
    @Deprecated
    void optoutLoyaltyProgram(String loyaltyProgramId);

    /**
     * Retrieve loyalty points for a transaction.
     *
     * @param transactionId The transaction id.
     * @return The accrual activity listing the accrued loyalty points for the transaction.
     */
    AccrualActivityList retrieveLoyaltyPointsForTransaction(String transactionId);

    /**
     * Record an activity from outside the Lorvolor loyalty network.
     *
     * @param externalActivity The external activity.
     * @return A list of the points calculation for an external activity, if available.
     */
    AccrualActivityList recordExternalActivity(ExternalActivity externalActivity);

    /**
     * refresh the loyalty points balances on the device, for a single loyalty program
     *
     * @param loyaltyProgramId the loyalty programId
     * @return the new loyalty balance
     */
    LoyaltyPointsBalance refreshPointsBalance(String loyaltyProgramId);

    /**
     * determine if the customer is registered for any loyalty programs, without having to actually retrieve any
     * loyalty programs
     *
     * @return loyalty status
     */
    LoyaltyStatus isRegisteredForLoyalty();

}

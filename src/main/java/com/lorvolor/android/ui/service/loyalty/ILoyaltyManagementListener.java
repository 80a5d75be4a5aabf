package com.lorvolor.android.ui.service.loyalty;

import com.lorvolor.android.core.domain.loyalty.AccrualActivity;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProfileData;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgram;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

/**
 * This class defines the listener interface for the LoyaltyManagementService which allows
 * listeners (UI components) to register for the call back and find out the
 * results of the Asynchronous operation.
 * 
 * 
 */
public interface ILoyaltyManagementListener {

	// Define the events for callback
	public static final int IS_REGISTERED_FOR_LOYALTY_EVENT = 1;
	/**
	 * Event codes 1 to 10 are distinct ints; adding an event needs a new unused value so codes
	 * stay unique.
	 */
	public static final int RETRIEVE_LOYALTY_GLOBAL_PROFILE_METADATA_EVENT = 2;
	public static final int REGISTER_CUSTOMER_FOR_LOYALTY_EVENT = 3;
	public static final int RETRIEVE_MY_LOYALTY_PROGRAMS_EVENT = 4;
	public static final int RETRIEVE_AVAILABLE_LOYALTY_PROGRAMS_EVENT = 5;
	public static final int REFRESH_LOYALTY_POINTS_BALANCE_EVENT = 6;
	public static final int RETRIEVE_LOYALTY_PROGRAM_EVENT = 7;
	public static final int RETRIEVE_LOYALTY_POINTS_FOR_TRANSACTION_EVENT = 8;
	public static final int RECORD_EXTERNAL_ACTIVITY_EVENT = 9;
	public static final int OPTOUT_LOYALTY_PROGRAM_EVENT = 10;
	

	/**
	 * Called by the ILoyaltyManagementService to inform the UI component regarding the events on
	 * which the UI components have registered callback with the service.
	 * 
	 * @param isRegisteredForLoyalty
	 */
	void onIsRegisteredForLoyaltySuccess(boolean isRegisteredForLoyalty);
	
	/**
	 * 
	 * @param profileMetadata
	 */
	void onRetrieveLoyaltyGlobalProfileMetaDataSuccess(List<LoyaltyProfileData> profileMetadata);
	
	/**
	 * Success has no payload; failures arrive only through onLoyaltyManagementError.
	 */
	void onRegisterCustomerForLoyaltySuccess();
	
	void onRetrieveMyLoyaltyProgramsSuccess(List<LoyaltyProgram> programList);
	
	void onRetrieveAvailableLoyaltyProgramsSuccess(List<LoyaltyProgram> programList);
	
	/**
	 * 
	 * @param program
	 */
	void onRetrieveLoyaltyProgramSuccess(LoyaltyProgram program);
	
	/**
	 * 
	 * @param updatedPoints
	 */
	void onRefreshLoyaltyPointsBalanceSuccess(int updatedPoints);
	
	/**
	 * 
	 * @param accuralActivityList
	 */
	void onRetrieveLoyaltyPointsForTransactionSuccess(List<AccrualActivity> accuralActivityList);
	
	/**
	 * 
	 * @param accuralActivityList
	 */
	void onRecordExternalActivitySuccess(List<AccrualActivity> accuralActivityList);
	
	/**
	 * Kept so existing implementations compile; the matching service call optoutLoyaltyProgram is
	 * also deprecated.
	 */
	@Deprecated
	void onOptoutLoyaltyProgramSuccess();
	
	/**
	 * 
	 * @param lorvolorException
	 */
	void onLoyaltyManagementError(LorvolorException lorvolorException); 

}

package com.lorvolor.android.ui.service.loyalty;

import com.lorvolor.android.core.domain.loyalty.AccrualActivity;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProfileData;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgram;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

/**
 * This class defines a default implementation of the ILoyaltyManagementListener which
 * does nothing. Convenient for UI components which are interested in a sub-set
 * of the event callbacks.
 * 
 * 
 */
public class LoyaltyManagementListenerAdapter implements
		ILoyaltyManagementListener {

	/**
	 * Every method here is empty; subclasses override only what they need, but errors are ignored
	 * unless onLoyaltyManagementError is overridden.
	 */
	@Override
	public void onIsRegisteredForLoyaltySuccess(boolean isRegisteredForLoyalty) {
		// do nothing

	}

	@Override
	public void onRetrieveLoyaltyGlobalProfileMetaDataSuccess(
			List<LoyaltyProfileData> profileMetadata) {
		// do nothing

	}

	@Override
	public void onRegisterCustomerForLoyaltySuccess() {
		// do nothing

	}

	@Override
	public void onRetrieveMyLoyaltyProgramsSuccess(List<LoyaltyProgram> programList) {
		// do nothing

	}

	@Override
	public void onRetrieveAvailableLoyaltyProgramsSuccess(List<LoyaltyProgram> programList) {
		// do nothing

	}

	@Override
	public void onRetrieveLoyaltyProgramSuccess(LoyaltyProgram program) {
		// do nothing

	}

	/**
	 * Points arrive as an int, so a balance outside int range cannot be carried by this callback.
	 */
	@Override
	public void onRefreshLoyaltyPointsBalanceSuccess(int updatedPoints) {
		// do nothing

	}

	@Override
	public void onRetrieveLoyaltyPointsForTransactionSuccess(
			List<AccrualActivity> accuralActivityList) {
		// do nothing

	}

	@Override
	public void onRecordExternalActivitySuccess(
			List<AccrualActivity> accuralActivityList) {
		// do nothing

	}

	/**
	 * Kept deprecated to match the interface, so old subclasses that override it still compile.
	 */
	@Override
	@Deprecated
	public void onOptoutLoyaltyProgramSuccess() {
		//do nothing
		
	}

	/**
	 * Ignoring errors here means a subclass that leaves this alone never sees failed loyalty
	 * calls.
	 */
	@Override
	public void onLoyaltyManagementError(LorvolorException lorvolorException) {
		// do nothing

	}

}

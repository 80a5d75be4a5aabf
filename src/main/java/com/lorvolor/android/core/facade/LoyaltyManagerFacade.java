/*
 * Exposes loyalty operations by calling a loyalty service, with each call wrapped in the profiling
 * and logging pattern inherited from SDKLoggingProvider. Every method calls startProfiling, then
 * the service, then stopProfiling, and then records a success event for that operation. On a
 * LorvolorException it calls stopProfiling, records the matching failure event and rethrows the
 * same exception, so callers still see it. Several methods unwrap a container object from the
 * service and return null when the container is null; refreshPointsBalance returns 0 in that case.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.loyalty.AccrualActivity;
import com.lorvolor.android.core.domain.loyalty.AccrualActivityList;
import com.lorvolor.android.core.domain.loyalty.CustomerProfileDataList;
import com.lorvolor.android.core.domain.loyalty.ExternalActivity;
import com.lorvolor.android.core.domain.loyalty.GlobalProfileMetaData;
import com.lorvolor.android.core.domain.loyalty.LoyaltyPointsBalance;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProfileData;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgram;
import com.lorvolor.android.core.domain.loyalty.LoyaltyProgramList;
import com.lorvolor.android.core.domain.loyalty.LoyaltyStatus;
import com.lorvolor.android.core.enums.LorvolorLoggingEntryKey;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.ILoyaltyManagerService;
import com.lorvolor.android.core.service.LoyaltyManagerService;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * This class provides the facade for loyalty operations. Delegates to
 * LoyaltyManagerService and logs the outcome of each call.
 * 
 */
public class LoyaltyManagerFacade extends SDKLoggingProvider implements
		ILoyaltyManagerFacade {

	/**
	 * Created here rather than passed in, so each facade instance has its own
	 * LoyaltyManagerService and no other implementation can be supplied through a constructor.
	 */
	private ILoyaltyManagerService loyaltyManagerService = new LoyaltyManagerService();

	/**
	 * @see com.lorvolor.android.core.facade.ILoyaltyManagerFacade#isRegisteredForLoyalty()
	 */
	public boolean isRegisteredForLoyalty() {
		// startProfiling runs outside the try, so the success path and the catch block each call
		// stopProfiling themselves, before any log entry is written.
		startProfiling();
		try {
			boolean registered = false;
			LoyaltyStatus loyaltyStatus = loyaltyManagerService
					.isRegisteredForLoyalty();
			stopProfiling();
			// A null status counts as not registered: registered keeps its initial false, and the
			// log entry then records "false".
			if (loyaltyStatus != null) {
				registered = loyaltyStatus.isCustomerRegistered();
			}
			// Capacity 1 because only one entry is put; this map attaches the registration result
			// to the success log entry as extra detail.
			LinkedHashMap<LorvolorLoggingEntryKey, String> additionalInformation = new LinkedHashMap<LorvolorLoggingEntryKey, String>(
					1);
			additionalInformation.put(
					LorvolorLoggingEntryKey.LOYALTY_REGISTRATION_STATUS,
					String.valueOf(registered));
			addSuccessLogMessage(
					LorvolorLoggingEventType.LOYALTY_REGISTRATION_CHECK_SUCCESS,
					additionalInformation);
			return registered;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.LOYALTY_REGISTRATION_CHECK_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILoyaltyManagerFacade#retrieveLoyaltyGlobalProfileMetaData()
	 */
	public List<LoyaltyProfileData> retrieveLoyaltyGlobalProfileMetaData() {
		startProfiling();
		try {
			GlobalProfileMetaData globalProfileMetaData = loyaltyManagerService
					.retrieveLoyaltyGlobalProfileMetaData();
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.LOYALTY_PROFILE_METADATA_RETRIEVE_SUCCESS);
			// Unwraps the registration profile data from the metadata wrapper. A null wrapper
			// gives null, not an empty list, so callers must check for null.
			return (globalProfileMetaData != null ? globalProfileMetaData
					.getRegistrationProfileData() : null);
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.LOYALTY_PROFILE_METADATA_RETRIEVE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILoyaltyManagerFacade#registerCustomerForLoyalty(java.util.List)
	 */
	public void registerCustomerForLoyalty(List<LoyaltyProfileData> customerProfileData) {
		startProfiling();
		try {
			// The caller's list is wrapped as given, with no null or empty check, so any
			// validation is left to the service.
			CustomerProfileDataList customerProfileDataList = new CustomerProfileDataList();
			customerProfileDataList.setCustomerProfileData(customerProfileData);
			loyaltyManagerService
					.registerCustomerForLoyalty(customerProfileDataList);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.LOYALTY_REGISTER_SUCCESS);
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.LOYALTY_REGISTER_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILoyaltyManagerFacade#retrieveMyLoyaltyPrograms()
	 */
	public List<LoyaltyProgram> retrieveMyLoyaltyPrograms() {
		startProfiling();
		try {
			LoyaltyProgramList loyaltyProgramList = loyaltyManagerService
					.retrieveMyLoyaltyPrograms();
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.LOYALTY_MY_PROGRAMS_RETRIEVE_SUCCESS);
			// A null LoyaltyProgramList becomes a null return rather than an empty list.
			return (loyaltyProgramList != null ? loyaltyProgramList
					.getLoyaltyPrograms() : null);
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.LOYALTY_MY_PROGRAMS_RETRIEVE_FAIL,
					lorvolorException);
			throw lorvolorException;

		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILoyaltyManagerFacade#retrieveAvailableLoyaltyPrograms()
	 */
	public List<LoyaltyProgram> retrieveAvailableLoyaltyPrograms() {
		startProfiling();
		try {
			// Follows the same steps as retrieveMyLoyaltyPrograms but calls the available-programs
			// service method and logs its own event pair.
			LoyaltyProgramList loyaltyProgramList = loyaltyManagerService
					.retrieveAvailableLoyaltyPrograms();
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.LOYALTY_AVAILABLE_PROGRAMS_RETRIEVE_SUCCESS);
			return (loyaltyProgramList != null ? loyaltyProgramList
					.getLoyaltyPrograms() : null);
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.LOYALTY_AVAILABLE_PROGRAMS_RETRIEVE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILoyaltyManagerFacade#retrieveLoyaltyProgram(java.lang.String)
	 */
	public LoyaltyProgram retrieveLoyaltyProgram(String loyaltyProgramId) {
		startProfiling();
		try {
			LoyaltyProgram loyaltyProgram = loyaltyManagerService
					.retrieveLoyaltyProgram(loyaltyProgramId);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.LOYALTY_PROGRAM_RETRIEVE_SUCCESS);
			// The service result is returned directly, so a null program passes through to the
			// caller and is still logged as a success.
			return loyaltyProgram;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.LOYALTY_PROGRAM_RETRIEVE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILoyaltyManagerFacade#refreshPointsBalance(java.lang.String)
	 */
	public int refreshPointsBalance(String loyaltyProgramId) {
		startProfiling();
		try {
			LoyaltyPointsBalance loyaltyPointsBalance = loyaltyManagerService
					.refreshPointsBalance(loyaltyProgramId);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.LOYALTY_POINT_BALANCE_REFRESH_SUCCESS);
			// A null balance object maps to 0, so a caller cannot tell a missing balance from a
			// real balance of zero. For example, if the service returns null, the method returns 0
			// and still logs LOYALTY_POINT_BALANCE_REFRESH_SUCCESS.
			return (loyaltyPointsBalance != null ? loyaltyPointsBalance
					.getPointsBalance() : 0);
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.LOYALTY_POINT_BALANCE_REFRESH_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILoyaltyManagerFacade#recordExternalActivity(com.lorvolor.android.core.domain.loyalty.ExternalActivity)
	 */
	public List<AccrualActivity> recordExternalActivity(ExternalActivity externalActivity) {
		startProfiling();
		try {
			AccrualActivityList accrualActivities = loyaltyManagerService
					.recordExternalActivity(externalActivity);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.LOYALTY_RECORD_EXT_ACTIVITY_SUCCESS);
			// The accrual activities from recording the external activity are unwrapped, and a
			// null AccrualActivityList gives null.
			return (accrualActivities != null ? accrualActivities
					.getAccrualActivities() : null);
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.LOYALTY_RECORD_EXT_ACTIVITY_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILoyaltyManagerFacade#optoutLoyaltyProgram(java.lang.String)
	 */
	@Deprecated
	public void optoutLoyaltyProgram(String loyaltyProgramId) {
		// Although deprecated, this still goes through the full profiling and logging steps under
		// the opt-out event pair.
		startProfiling();
		try {
			loyaltyManagerService.optoutLoyaltyProgram(loyaltyProgramId);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.LOYALTY_OPTOUT_SUCCESS);
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.LOYALTY_OPTOUT_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.ILoyaltyManagerFacade#retrieveLoyaltyPointsForTransaction(java.lang.String)
	 */
	public List<AccrualActivity> retrieveLoyaltyPointsForTransaction(
			String transactionId) {
		startProfiling();
		try {
			AccrualActivityList accrualActivityList = loyaltyManagerService
					.retrieveLoyaltyPointsForTransaction(transactionId);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.LOYALTY_POINTS_RETRIEVE_SUCCESS);
			// The same unwrapping as recordExternalActivity, here for the accruals tied to one
			// transaction id.
			return (accrualActivityList != null ? accrualActivityList
					.getAccrualActivities() : null);
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.LOYALTY_POINTS_RETRIEVE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}
}

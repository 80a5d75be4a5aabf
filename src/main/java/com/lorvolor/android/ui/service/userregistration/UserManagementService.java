package com.lorvolor.android.ui.service.userregistration;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.CreateCustomer;
import com.lorvolor.android.core.domain.CreatedCustomer;
import com.lorvolor.android.core.domain.CustomerMetaData;
import com.lorvolor.android.core.domain.CustomerMetaDataParameters;
import com.lorvolor.android.core.domain.DeviceInfo;
import com.lorvolor.android.core.domain.DeviceState;
import com.lorvolor.android.core.domain.ForgotPasscode;
import com.lorvolor.android.core.domain.ForgotPasscodeStatus;
import com.lorvolor.android.core.domain.ForgotPassword;
import com.lorvolor.android.core.domain.ForgotPasswordStatus;
import com.lorvolor.android.core.domain.ForgotUsername;
import com.lorvolor.android.core.domain.MFAQuestionList;
import com.lorvolor.android.core.domain.Message;
import com.lorvolor.android.core.domain.PasscodeConfiguration;
import com.lorvolor.android.core.domain.PasswordConfiguration;
import com.lorvolor.android.core.domain.SubmitMFAAnswers;
import com.lorvolor.android.core.domain.SubmittedMFAAnswerStatus;
import com.lorvolor.android.core.domain.UpdateCustomer;
import com.lorvolor.android.core.domain.UpdateExpiredPassword;
import com.lorvolor.android.core.domain.UpdateMFAAnswers;
import com.lorvolor.android.core.domain.UpdatePasscode;
import com.lorvolor.android.core.domain.UpdatePassword;
import com.lorvolor.android.core.domain.UpdatedCustomerStatus;
import com.lorvolor.android.core.domain.UpdatedExpiredPasswordStatus;
import com.lorvolor.android.core.domain.UpdatedMFAAnswersStatus;
import com.lorvolor.android.core.domain.UpdatedPasscodeStatus;
import com.lorvolor.android.core.domain.UpdatedPasswordStatus;
import com.lorvolor.android.core.domain.ValidateEmail;
import com.lorvolor.android.core.domain.ValidateUsername;
import com.lorvolor.android.core.domain.registerCustomer.Customer;
import com.lorvolor.android.core.domain.registerCustomer.RegisterCustomerResponse;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.UserRegistrationManagerFacade;
import com.lorvolor.android.core.service.UserRegistrationManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

/**
 * This is a concrete implementation of the IUserManagementService interface
 * which uses a AsycnhTask to perform the actual implementation of all user
 * registration operations :ValidateEmailAddress, RetrieveMfaQuestions,
 * RegisterUser, UpdateUser, UpdateUserPassword and UpdateUserPasscode.
 * 
 */
public class UserManagementService extends AbstractUIService implements IUserManagementService {

	private UserRegistrationManagerFacade userRegistrationManagerFacade;
	private IUserManagementListener userRegistrationListener;

	/**
	 * These are task identifiers used only within this class to route a payload through
	 * doInBackground and onPostExecute. They must stay distinct from one another; the values 1011
	 * and 1019 are unused.
	 */
	private final int VALIDATE_EMAIL_TASK = 1010;
	private final int RETRIEVE_MFA_QUESTIONS = 1012;
	private final int REGISTER_USER_TASK = 1013;
	private final int UPDATE_USER_TASK = 1014;
	private final int UPDATE_USER_PASSWORD_TASK = 1015;
	private final int UPDATE_USER_PASSCODE_TASK = 1016;
	private final int UPDATE_MFA_ANSWERS_TASK = 1017;
	private final int UPDATE_EXPIRED_PASSWORD_TASK = 1018;
	private final int SUBMIT_MFA_ANSWERS_TASK = 1020;
	private final int FORGOT_PASSCODE_TASK = 1021;
	private final int FORGOT_PASSWORD_TASK = 1022;
	private final int VALIDATE_DEVICE_STATUS_TASK = 1023;
	private final int RETRIEVE_PASSWORD_POLICY_CONFIGURATION_TASK = 1024;
	private final int RESEND_VERIFICATION_EMAIL_TASK = 1025;
	private final int RETRIEVE_PASSCODE_CONFIGURATION_TASK = 1026;
	private final int RETRIEVE_CUSTOMER_PROFILE_METADATA_TASK = 1027;
	private final int REGISTER_IDP_USER_TASK = 1028;


	@Override
	public void onCreate() {
		super.onCreate();
		
		// The facade is created in onCreate. Calling any operation before this point leaves it
		// null, and the task then completes silently with no callback.
		userRegistrationManagerFacade = new UserRegistrationManagerFacade(
				new UserRegistrationManagerService());
	}

	@Override
	protected void doCleanup() {
		
		// The facade and listener are released here. Any task still in flight then sees a null
		// facade and returns without doing work.
		userRegistrationManagerFacade = null;
		userRegistrationListener = null;
	}
	
	/**
	 * This is the method used to validate an email address. 
	 * The call to this method results in an AsyncTask to run in the background. 
	 * This method invokes the validateEmailAddress method on
	 * UserRegistrationManagerFacade. A LorvolorClientException is thrown
	 * if no listener is set.
	 * 
	 * @param validateEmail a ValidateEmail domain object 
	 */
	@Deprecated
	@Override
	public void validateEmailAddress(ValidateEmail validateEmail) {

		// Every public operation requires a listener before starting. Otherwise its result would
		// have nowhere to go, so it fails fast on the caller's thread instead.
		if (userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}
		
		// This flag is set before the task starts and cleared only in onPostExecute. Starting two
		// operations at once lets the first completion clear it while the second is still running.
		operationInProgress = true;

		UserManagementPayLoad payLoad = new UserManagementPayLoad(VALIDATE_EMAIL_TASK);
		payLoad.validateEmail = validateEmail;
		// The current listener is handed to the task at start time, so replacing it later affects
		// only operations started after the change.
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}


	/**
	 * This is the method used to retrieve MFA questions. 
	 * The call to this method results in an AsyncTask to run in the background. 
	 * This method invokes the retrieveMfaQuestions method on
	 * UserRegistrationManagerFacade. A LorvolorClientException is thrown
	 * if no listener is set.
	 */
	@Override
	public void retrieveMfaQuestions() {

		if (userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(RETRIEVE_MFA_QUESTIONS);
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}
	
	
	/**
	 * This is the method used to register a customer. 
	 * The call to this method results in an AsyncTask to run in the background. 
	 * This method invokes the registerUser method on
	 * UserRegistrationManagerFacade. A LorvolorClientException is thrown
	 * if no listener is set.
	 * 
	 * @param createCustomer a CreateCustomer domain object 
	 */
	@Override
	public void registerUser(CreateCustomer createCustomer) {

		if (userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(REGISTER_USER_TASK);
		payLoad.createCustomer = createCustomer;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}
	
	
	/**
	 * This is the method used to register a customer using a IDP. 
	 * The call to this method results in an AsyncTask to run in the background. 
	 * This method invokes the registerUser method on
	 * UserRegistrationManagerFacade. A LorvolorClientException is thrown
	 * if no listener is set.
	 * 
	 * @param customer  the customer to register
	 */
	@Override
	public void registerUser(Customer customer) {

		if (userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		// REGISTER_IDP_USER_TASK is separate from REGISTER_USER_TASK because the result type
		// differs, even though the facade method has the same name.
		UserManagementPayLoad payLoad = new UserManagementPayLoad(REGISTER_IDP_USER_TASK);
		payLoad.customer = customer;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}
	
	/**
	 * This is the method used to retrieve the customer profile metadata using a IDP.
	 * The call to this method results in an AsyncTask to run in the background.
	 * This method invokes the retrieveCustomerProfileMetaData method on
	 * UserRegistrationManagerFacade. A LorvolorClientException is thrown
	 * if no listener is set.
	 * 
	 * @param authorizationCode   the authorization code issued by the IDP
	 * @param identityProvider  the type of the IDP identifier as a string
	 */
	@Override
	public void retrieveCustomerProfileMetaData(String authorizationCode, String identityProvider) {

		if (userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}
		
		operationInProgress = true;

		UserManagementPayLoad payLoad = new UserManagementPayLoad(RETRIEVE_CUSTOMER_PROFILE_METADATA_TASK);
		
		// The code and provider travel as plain strings. They are only wrapped into
		// CustomerMetaDataParameters on the background thread.
		payLoad.authorizationCode = authorizationCode;
		payLoad.identityProvider = identityProvider;
		
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}

	/**
	 * This is the method used to update a customer. 
	 * The call to this method results in an AsyncTask to run in the background. 
	 * This method invokes the updateUser method on
	 * UserRegistrationManagerFacade. A LorvolorClientException is thrown
	 * if no listener is set.
	 * 
	 * @param updateCustomer a UpdateCustomer domain object 
	 */
	@Override
	public void updateUser(UpdateCustomer updateCustomer) {

		if (userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(UPDATE_USER_TASK);
		payLoad.updateCustomer = updateCustomer;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}
	

	/**
	 * This is the method used to update a user password. 
	 * The call to this method results in an AsyncTask to run in the background. 
	 * This method invokes the updateUserPassword method on
	 * UserRegistrationManagerFacade. A LorvolorClientException is thrown
	 * if no listener is set.
	 * 
	 * @param updatePassword a UpdatePassword domain object 
	 */
	@Override
	public void updateUserPassword(UpdatePassword updatePassword) {
		
		if (userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(UPDATE_USER_PASSWORD_TASK);
		payLoad.updatePassword = updatePassword;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}

	/**
	 * This is the method used to update a user's passcode. 
	 * The call to this method results in an AsyncTask to run in the background. 
	 * This method invokes the updateUserPasscode method on
	 * UserRegistrationManagerFacade. A LorvolorClientException is thrown
	 * if no listener is set.
	 * 
	 * @param updatePasscode a UpdatePasscode domain object 
	 */
	@Override
	public void updateUserPasscode(UpdatePasscode updatePasscode) {

		if (userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(UPDATE_USER_PASSCODE_TASK);
		payLoad.updatePasscode = updatePasscode;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}


	/**
	 * This is the method used to update an MFA answers. 
	 * The call to this method results in an AsyncTask to run in the background. 
	 * This method invokes the updateMfaAnswers method on
	 * UserRegistrationManagerFacade. A LorvolorClientException is thrown
	 * if no listener is set.
	 * 
	 * @param updateMFAAnswers a UpdateMFAAnswers domain object 
	 * 
	 */
	@Override
	public void updateMfaAnswers(UpdateMFAAnswers updateMFAAnswers) {

		if (userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(UPDATE_MFA_ANSWERS_TASK);
		payLoad.updateMFAAnswers = updateMFAAnswers;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}

	@Override
	public void setUserManagementServiceListener(
			IUserManagementListener userRegistrationListener) {
		// Set this before calling any operation; every operation checks for it.
		this.userRegistrationListener = userRegistrationListener;
	}


	@Override
	public void removeListener() {
		// Removing the listener makes later calls throw, but tasks already started still deliver
		// to the listener they captured.
		this.userRegistrationListener = null;
	}

	@Override
	public void updateExpiredPassword(UpdateExpiredPassword updateExpiredPassword) {
		if(userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(UPDATE_EXPIRED_PASSWORD_TASK);
		payLoad.updateExpiredPassword = updateExpiredPassword;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}

	@Deprecated
	@Override
	public void submitMfaAnswers(SubmitMFAAnswers submitMFAAnswers) {
		if(userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(SUBMIT_MFA_ANSWERS_TASK);
		payLoad.submitMFAAnswers = submitMFAAnswers;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}
	
	@Override
	public void forgotPasscode(ForgotPasscode forgotPasscode) {
		if(userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(FORGOT_PASSCODE_TASK);
		payLoad.forgotPasscode = forgotPasscode;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}

	@Override
	public void forgotPassword(ForgotPassword forgotPassword) {
		if(userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(FORGOT_PASSWORD_TASK);
		payLoad.forgotPassword = forgotPassword;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}

	@Override
	public void validateDeviceStatus(DeviceInfo deviceInfo) {
		if(userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(VALIDATE_DEVICE_STATUS_TASK);
		payLoad.deviceInfo = deviceInfo;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}

	@Override
	public void retrievePasswordPolicyConfiguration() {
		if(userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(RETRIEVE_PASSWORD_POLICY_CONFIGURATION_TASK);
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}

	@Override
	public void resendVerificationEmail(String username) {
		if(userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}

		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(RESEND_VERIFICATION_EMAIL_TASK);
		payLoad.username = username;
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}

	@Override
	public void retrievePasscodeConfiguration() {
		if(userRegistrationListener == null) {
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "User management Listener not set");
		}
		
		operationInProgress = true;
		
		UserManagementPayLoad payLoad = new UserManagementPayLoad(RETRIEVE_PASSCODE_CONFIGURATION_TASK);
		new UserRegistrationTask(userRegistrationListener).execute(payLoad);
	}
	
	/**
	 * This is an AsyncTask which performs the background operation.
	 * 
	 */
	class UserRegistrationTask extends AsyncTask<UserManagementPayLoad, Void, UserManagementPayLoad> {
		
		IUserManagementListener userManagementListener;

		public UserRegistrationTask(IUserManagementListener registrationListener) {
			this.userManagementListener = registrationListener;
		}

		@Override
		protected UserManagementPayLoad doInBackground(
				UserManagementPayLoad... payLoads) {
			
			// If the service has already been cleaned up, no work is done and null is returned, so
			// onPostExecute skips the listener entirely and only clears operationInProgress.
			final UserRegistrationManagerFacade userRegistrationManagerFacade = UserManagementService.this.userRegistrationManagerFacade;
			if (userRegistrationManagerFacade == null) {
				return null;
			}
			
			UserManagementPayLoad returnPayload = null;
			
			// Only the first payload is read; the public methods always pass exactly one.
			UserManagementPayLoad inPayload = payLoads[0];
			
			//Create an output payload
			returnPayload =  new UserManagementPayLoad(inPayload.taskType);
			
			try {
				if (inPayload.taskType == VALIDATE_EMAIL_TASK) {
					returnPayload.emailValidated = userRegistrationManagerFacade.validateEmailAddress(inPayload.validateEmail);
				}
				else if (inPayload.taskType == RETRIEVE_MFA_QUESTIONS) {
					returnPayload.mfaQuestionList = userRegistrationManagerFacade.retrieveMfaQuestions();
				}
				else if (inPayload.taskType == REGISTER_USER_TASK) {
					returnPayload.createdCustomer = userRegistrationManagerFacade.registerUser(inPayload.createCustomer);
				}
				else if (inPayload.taskType == UPDATE_USER_TASK) {
					returnPayload.updatedCustomerStatus = userRegistrationManagerFacade.updateUser(inPayload.updateCustomer);
				}
				else if (inPayload.taskType == UPDATE_USER_PASSWORD_TASK) {
					returnPayload.updatedPasswordStatus = userRegistrationManagerFacade.updateUserPassword(inPayload.updatePassword);
				}
				else if (inPayload.taskType == UPDATE_USER_PASSCODE_TASK) {
					returnPayload.updatedPasscodeStatus = userRegistrationManagerFacade.updateUserPasscode(inPayload.updatePasscode);
				}
				else if (inPayload.taskType == UPDATE_MFA_ANSWERS_TASK) {
					returnPayload.updatedMFAAnswersStatus = userRegistrationManagerFacade.updateMfaAnswers(inPayload.updateMFAAnswers);
				}
				else if (inPayload.taskType == UPDATE_EXPIRED_PASSWORD_TASK) {
					returnPayload.updatedExpiredPasswordStatus = userRegistrationManagerFacade.updateExpiredPassword(inPayload.updateExpiredPassword);
				}
				else if (inPayload.taskType == SUBMIT_MFA_ANSWERS_TASK) {
					returnPayload.submittedMFAAnswerStatus = userRegistrationManagerFacade.submitMfaAnswers(inPayload.submitMFAAnswers);
				}
				else if (inPayload.taskType == FORGOT_PASSCODE_TASK) {
					returnPayload.forgotPasscodeStatus = userRegistrationManagerFacade.forgotPasscode(inPayload.forgotPasscode);
				}
				else if (inPayload.taskType == FORGOT_PASSWORD_TASK) {
					returnPayload.forgotPasswordStatus = userRegistrationManagerFacade.forgotPassword(inPayload.forgotPassword);
				}
				else if (inPayload.taskType == VALIDATE_DEVICE_STATUS_TASK) {
					returnPayload.deviceState = userRegistrationManagerFacade.validateDeviceStatus(inPayload.deviceInfo);
				}
				else if (inPayload.taskType == RETRIEVE_PASSWORD_POLICY_CONFIGURATION_TASK) {
					returnPayload.passwordConfiguration = userRegistrationManagerFacade.retrievePasswordPolicyConfiguration();
				}
				else if (inPayload.taskType == RESEND_VERIFICATION_EMAIL_TASK) {
					returnPayload.strMessage = userRegistrationManagerFacade.resendVerificationEmail(inPayload.username);
				}
				else if (inPayload.taskType == RETRIEVE_PASSCODE_CONFIGURATION_TASK) {
					returnPayload.passcodeConfiguration = userRegistrationManagerFacade.retrievePasscodeConfiguration();
				}
				else if (inPayload.taskType == RETRIEVE_CUSTOMER_PROFILE_METADATA_TASK) {
					// The parameters object is built on the background thread and is given the
					// service itself, so this task must not outlive the service instance it
					// belongs to.
					CustomerMetaDataParameters parameters = new CustomerMetaDataParameters(UserManagementService.this);
					parameters.setAuthorizationCode(inPayload.authorizationCode);
					parameters.setIdentityProvider(inPayload.identityProvider);
					returnPayload.customerMetaData = userRegistrationManagerFacade.retrieveCustomerProfileMetaData(parameters);
				}
				else if (inPayload.taskType == REGISTER_IDP_USER_TASK) {
					returnPayload.customerResponse = userRegistrationManagerFacade.registerUser(inPayload.customer);
				}
			} 
			catch (LorvolorException e) {
				returnPayload.lorvolorException = e;
				returnPayload.isError = true;
			}
			
			return returnPayload;
		}

		@Override
		protected void onPostExecute(UserManagementPayLoad result) {
			
			// The listener was captured when the task was created, so calling removeListener
			// afterwards does not stop this callback. Only a listener that was null at
			// construction suppresses it, and the public methods never allow that.
			if ((result != null) && (userManagementListener != null)) {

				if (result.isError) {
					//Set the event code and call the error method
					if (result.taskType == VALIDATE_EMAIL_TASK) {
						result.lorvolorException.setEventCode(1);
					}
					else if (result.taskType == RETRIEVE_MFA_QUESTIONS) {
						result.lorvolorException.setEventCode(3);
					}
					else if (result.taskType == REGISTER_USER_TASK) {
						result.lorvolorException.setEventCode(4);						
					}
					else if (result.taskType == UPDATE_USER_TASK) {
						result.lorvolorException.setEventCode(5);
					}
					else if (result.taskType == UPDATE_USER_PASSWORD_TASK) {
						result.lorvolorException.setEventCode(6);
					}
					else if (result.taskType == UPDATE_USER_PASSCODE_TASK) {
						result.lorvolorException.setEventCode(7);
					}
					else if (result.taskType == UPDATE_MFA_ANSWERS_TASK) {
						result.lorvolorException.setEventCode(8);
					}
					else if (result.taskType == UPDATE_EXPIRED_PASSWORD_TASK) {
						result.lorvolorException.setEventCode(9);
					}
					else if (result.taskType == SUBMIT_MFA_ANSWERS_TASK) {
						result.lorvolorException.setEventCode(11);
					}
					else if (result.taskType == FORGOT_PASSCODE_TASK) {
						result.lorvolorException.setEventCode(12);
					}
					else if (result.taskType == FORGOT_PASSWORD_TASK) {
						result.lorvolorException.setEventCode(13);
					}
					else if (result.taskType == VALIDATE_DEVICE_STATUS_TASK) {
						result.lorvolorException.setEventCode(14);
					}
					else if (result.taskType == RETRIEVE_PASSWORD_POLICY_CONFIGURATION_TASK) {
						result.lorvolorException.setEventCode(15);
					}
					else if (result.taskType == RESEND_VERIFICATION_EMAIL_TASK) {
						result.lorvolorException.setEventCode(16);
					}
					else if (result.taskType == RETRIEVE_PASSCODE_CONFIGURATION_TASK) {
						result.lorvolorException.setEventCode(17);
					}
					else if (result.taskType == RETRIEVE_CUSTOMER_PROFILE_METADATA_TASK) {
						result.lorvolorException.setEventCode(18);
					}
					else if (result.taskType == REGISTER_IDP_USER_TASK) {
						result.lorvolorException.setEventCode(19);						
					}
					userManagementListener.onUserRegistrationError(result.lorvolorException);
				}
				else {
					//Call the listener success methods
					if (result.taskType == VALIDATE_EMAIL_TASK) {
						userManagementListener.onValidateEmailSuccess();
					}
					else if (result.taskType == RETRIEVE_MFA_QUESTIONS) {
						userManagementListener.onRetrieveMfaQuestionsSuccess(result.mfaQuestionList);
					}
					else if (result.taskType == REGISTER_USER_TASK) {
						userManagementListener.onRegisterUserSuccess(result.createdCustomer);
					}
					else if (result.taskType == UPDATE_USER_TASK) {
						userManagementListener.onUpdateUserSuccess(result.updatedCustomerStatus);
					}
					else if (result.taskType == UPDATE_USER_PASSWORD_TASK) {
						userManagementListener.onUpdateUserPasswordSuccess(result.updatedPasswordStatus);
					}
					else if (result.taskType == UPDATE_USER_PASSCODE_TASK) {
						userManagementListener.onUpdateUserPasscodeSuccess(result.updatedPasscodeStatus);
					}
					else if (result.taskType == UPDATE_MFA_ANSWERS_TASK) {
						userManagementListener.onUpdateMfaAnswersSuccess(result.updatedMFAAnswersStatus);
					}
					else if (result.taskType == UPDATE_EXPIRED_PASSWORD_TASK) {
						userManagementListener.onUpdateExpiredPasswordSuccess(result.updatedExpiredPasswordStatus);
					}
					else if (result.taskType == SUBMIT_MFA_ANSWERS_TASK) {
						userManagementListener.onSubmitMfaAnswersSuccess(result.submittedMFAAnswerStatus);
					}
					else if (result.taskType == FORGOT_PASSCODE_TASK) {
						userManagementListener.onForgotPasscodeUsernameSubmissionSuccess(result.forgotPasscodeStatus);
					}
					else if (result.taskType == FORGOT_PASSWORD_TASK) {
						userManagementListener.onForgotPasswordUsernameSubmissionSuccess(result.forgotPasswordStatus);
					}
					else if (result.taskType == VALIDATE_DEVICE_STATUS_TASK) {
						userManagementListener.onValidateDeviceStatusSuccess(result.deviceState);
					}
					else if (result.taskType == RETRIEVE_PASSWORD_POLICY_CONFIGURATION_TASK) {
						userManagementListener.onRetrievePasswordPolicyConfigurationSuccess(result.passwordConfiguration);
					}
					else if (result.taskType == RESEND_VERIFICATION_EMAIL_TASK) {
						userManagementListener.onResendVerificationEmailSuccess(result.strMessage);
					}
					else if (result.taskType == RETRIEVE_PASSCODE_CONFIGURATION_TASK) {
						userManagementListener.onRetrievePasscodeConfiguration(result.passcodeConfiguration);
					}
					else if (result.taskType == RETRIEVE_CUSTOMER_PROFILE_METADATA_TASK) {
						userManagementListener.onRetrieveCustomerProfileMetaData(result.customerMetaData);
					}
					else if (result.taskType == REGISTER_IDP_USER_TASK) {
						// Both registerUser overloads report through onRegisterUserSuccess. The
						// listener tells them apart by the argument type: CreatedCustomer for the
						// plain form and RegisterCustomerResponse for the identity-provider form.
						userManagementListener.onRegisterUserSuccess(result.customerResponse);
					}
				}
			}
			// This runs whether or not a listener was called, so a null result or a removed
			// listener still ends the operation. If the service began destroying while the task
			// ran, cleanup is deferred until here so the facade is not nulled under a running
			// background call.
			operationInProgress = false;
			if (serviceDestroying) {
				doCleanup();
			}
		}
	

		/**
		 * This method is not annotated and does not override AsyncTask's varargs onProgressUpdate,
		 * so it is never called.
		 */
		protected void onProgressUpdate(Void v) {
		}
	}
	
	/**
	 * This class is a POJO which is used as type for the AsyncTask param and result 
	 *
	 */
	private static class UserManagementPayLoad {
		
		int taskType;
		ValidateEmail validateEmail;
		CreateCustomer createCustomer;
		UpdateCustomer updateCustomer;
		UpdatePassword updatePassword;
		UpdatePasscode updatePasscode;	
		/**
		 * When this is true, lorvolorException is non-null and no result field is set.
		 */
		boolean isError;
		LorvolorException lorvolorException;
		UpdateMFAAnswers updateMFAAnswers;
		boolean emailValidated;
		MFAQuestionList mfaQuestionList;
		CreatedCustomer createdCustomer;
		UpdatedCustomerStatus updatedCustomerStatus;
		UpdatedPasswordStatus updatedPasswordStatus;
		UpdatedPasscodeStatus updatedPasscodeStatus;
		UpdatedMFAAnswersStatus updatedMFAAnswersStatus;
		UpdateExpiredPassword updateExpiredPassword;
		UpdatedExpiredPasswordStatus updatedExpiredPasswordStatus;
		SubmitMFAAnswers submitMFAAnswers;
		SubmittedMFAAnswerStatus submittedMFAAnswerStatus;
		ForgotUsername forgotUsername;
		ForgotPasscode forgotPasscode;
		ForgotPasscodeStatus forgotPasscodeStatus;
		ForgotPassword forgotPassword;
		ForgotPasswordStatus forgotPasswordStatus;
		DeviceInfo deviceInfo;
		DeviceState deviceState;
		ValidateUsername validateUsername;
		PasswordConfiguration passwordConfiguration;
		Message message;
		String strMessage;
		String username;
		PasscodeConfiguration passcodeConfiguration;
		String authorizationCode;
		String identityProvider;
		CustomerMetaData customerMetaData;
		Customer customer;
		RegisterCustomerResponse customerResponse;
		boolean usernameValidated;
		
		public UserManagementPayLoad(int taskType) {
			this.taskType = taskType;
		}
	}
}

/*
 * Wraps each registration and profile operation of an IUserRegistrationManagerService with timing
 * and log entries from the inherited SDKLoggingProvider methods. Each public method starts
 * profiling, calls the service, stops profiling, and records a success or failure event for that
 * operation, then returns the result or rethrows the LorvolorException. The registerUser overload
 * that takes a CreateCustomer first checks the password against its confirmation. It then checks
 * it against a policy fetched through this facade's own retrievePasswordPolicyConfiguration, and
 * only then calls the service. Both registerUser overloads tag their entries with a
 * REGISTRATION_ACTION value and call sendLogMessages on success or sendLogMessagesDelayed on
 * failure, while the other methods only add entries.
 */
package com.lorvolor.android.core.facade;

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
import com.lorvolor.android.core.enums.LorvolorLoggingEntryKey;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.IUserRegistrationManagerService;

import java.util.LinkedHashMap;
import java.util.regex.Pattern;

/**
 * The UserRegistrationManagerFacade facade delegates to
 * {@link com.lorvolor.android.core.service.IUserRegistrationManagerService}
 * and logs the outcome of each call.
 * The purpose of this facade is to provide a simple and consistent interface to register
 * {@link com.lorvolor.android.core.domain.CreateCustomer} details and perform customer
 * profile updates.
 *
 * @see com.lorvolor.android.core.facade.IUserRegistrationManagerFacade
 */
public class UserRegistrationManagerFacade extends SDKLoggingProvider implements
		IUserRegistrationManagerFacade {

	/**
	 * Set only by the constructor, with no null check, and used by every public method. A null
	 * service surfaces as a NullPointerException on the first call, which the LorvolorException
	 * catch blocks do not handle.
	 */
	private IUserRegistrationManagerService userRegistrationManagerService;
	
	/**
	 * Values written under REGISTRATION_ACTION so the two registerUser overloads, which share the
	 * REGISTER_UER_REQUEST event types, can be told apart in the logs. This one tags the Customer
	 * overload and the next one tags the CreateCustomer overload.
	 */
	private final String NONCE_REGISTRATION = "nonce_registration";
	private final String STANDARD_REGISTRATION = "standard_registration";

	/**
	 * Creates the facade backed by the given service.
	 * 
	 * @param userRegistrationManagerService service the calls are delegated to
	 */
	public UserRegistrationManagerFacade(IUserRegistrationManagerService userRegistrationManagerService) {
		this.userRegistrationManagerService = userRegistrationManagerService;
	}

	@Override
	public MFAQuestionList retrieveMfaQuestions() {
		// Every method follows this pattern. Profiling is stopped on both the success and the
		// failure path before the log entry is added, so the timing covers only the service call.
		// Only LorvolorException is caught, so any other runtime exception propagates with
		// profiling left running and nothing logged.
		startProfiling();
		try{
			MFAQuestionList retrieveMfaQuestions = userRegistrationManagerService.retrieveMfaQuestions();
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.MFA_RETRIEVE_SUCCESS);
			return retrieveMfaQuestions;
		}catch(LorvolorException lorvolorException){
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.MFA_RETRIEVE_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}
	
	/**
	 * Rejects the password on the client before any registration request, through an exact
	 * confirmation check followed by the policy checks, and then delegates.
	 */
	@Override
	public CreatedCustomer registerUser(CreateCustomer createCustomer) {
		// if password and confirm password set, need to check equality
		startProfiling();
		try {
            // this method will be called with CreateCustomer parameter where
            // the password and confirm password are set and if 2 passwords are not equal to each other,
            // a LorvolorClientException is thrown with PASSWORD_VALIDATION_ERROR
            String password = createCustomer.getPassword();
            String confirmPassword = createCustomer.getConfirmPassword();

            // The comparison is exact and untrimmed, and it runs before the policy is fetched, so
            // "abc" against "abc " fails without any service call. If either value is null this
            // check is skipped and the policy alone decides.
            if(password != null && confirmPassword != null){
                if(!password.equals(confirmPassword)){
                    throw new LorvolorClientException(
                            LorvolorClientException.PASSWORD_VALIDATION_ERROR,
                            "Password validation failure",
                            "Provided password does not comply with the password policy.");
                }
            }

            // check password policy
            // first getPasswordPolicyConfiguration
            // then check
            PasswordConfiguration passwordPolicyConfiguration = retrievePasswordPolicyConfiguration();
            // The policy call above is this facade's own method, so it runs its own start and stop
            // pair and adds its own policy success or failure entry. Profiling is started again
            // here because that call ended with stopProfiling. If the policy call throws, the
            // outer catch adds a second entry, the registration failure.
            startProfiling();

            // A null policy skips every check below, and the request goes straight to the service.
            if(passwordPolicyConfiguration != null){
                // check if password required
                if(passwordPolicyConfiguration.isRequired()){
                    // if password is required, then password must exist in the parameter
                    // and match with the confirmPassword
                    // If password is required and nothing is passed as password then it will throw an exception
                    if(password == null || confirmPassword == null
                            || !password.trim().equals(confirmPassword.trim())
                            || password.trim().length() == 0){

                        // Reached when a required password has either value null, has trimmed
                        // values that differ, or has a trimmed password of length 0. For example "
                        // " with confirmation "   " passes the first equality check but is
                        // rejected here.
                        throw new LorvolorClientException(
                                LorvolorClientException.PASSWORD_VALIDATION_ERROR,
                                "Password validation failure",
                                "Provided password does not comply with the password policy.");
                    }
                }

                // When the policy does not require a password, a null one skips all remaining
                // checks. A non-null one is checked even if not required.
                if(password != null){
                    // check password length
                    int passwordMinLength = passwordPolicyConfiguration.getPasswordMinLength();
                    int passwordMaxLength = passwordPolicyConfiguration.getPasswordMaxLength();

                    // Both bounds are inclusive and are measured with String.length on the
                    // untrimmed password, so spaces count. With a minimum of 8 and a maximum of
                    // 20, lengths 8 through 20 pass while 7 and 21 fail.
                    if(password.length() < passwordMinLength || password.length() > passwordMaxLength){
                        throw new LorvolorClientException(
                                LorvolorClientException.PASSWORD_VALIDATION_ERROR,
                                "Password validation failure",
                                "Provided password does not comply with the password policy.");
                    }

                    // check for password character policy.
                    if(passwordPolicyConfiguration.isRequiredLowercaseCharacters()
                            && !password.matches("^.*\\p{Lower}+.*$")){
                        // String.matches must cover the whole string, hence the surrounding .* in
                        // each pattern. \p{Lower} is ASCII a-z only, so "ß1X" counts as having no
                        // lowercase letter. Since . does not match line terminators, a password
                        // containing a newline fails this pattern and the two below.
                        throw new LorvolorClientException(
                                LorvolorClientException.PASSWORD_VALIDATION_ERROR,
                                "Password validation failure",
                                "Provided password does not comply with the password policy.");
                    }

                    if(passwordPolicyConfiguration.isRequiredUppercaseCharacters()
                            && !password.matches("^.*\\p{Upper}+.*$")){
                        // \p{Upper} is ASCII A-Z only, so an accented capital alone does not
                        // satisfy the uppercase rule.
                        throw new LorvolorClientException(
                                LorvolorClientException.PASSWORD_VALIDATION_ERROR,
                                "Password validation failure",
                                "Provided password does not comply with the password policy.");
                    }

                    if(passwordPolicyConfiguration.isRequiredNumericCharacters()
                            && !password.matches("^.*\\p{Digit}+.*$")){
                        // \p{Digit} is ASCII 0-9 only. For example "Passwort" is rejected when
                        // numeric characters are required.
                        throw new LorvolorClientException(
                                LorvolorClientException.PASSWORD_VALIDATION_ERROR,
                                "Password validation failure",
                                "Provided password does not comply with the password policy.");
                    }

                    // check valid character set
                    String validCharacters = passwordPolicyConfiguration.getValidCharacters();

                    // The policy's validCharacters value is used as a regular expression, not as a
                    // list of characters. Null or blank skips this check, while a non-blank value
                    // is used untrimmed.
                    if(validCharacters != null && validCharacters.trim().length() != 0){
                        // we need to append "^" to validCharacters if it does not start with "^"
                        // we need to append "$" to validCharacters if it does not end with "$"
                        // then check
                        String validCharactersPattern = validCharacters;

                        // Example: "[A-Za-z0-9!@#]+" becomes "^[A-Za-z0-9!@#]+$", and a value
                        // already anchored at both ends is used unchanged.
                        if(!validCharactersPattern.startsWith("^")){
                            validCharactersPattern = "^" + validCharactersPattern;
                        }

                        if(!validCharactersPattern.endsWith("$")){
                            validCharactersPattern = validCharactersPattern + "$";
                        }

                        // A malformed expression from the policy makes Pattern.matches throw
                        // PatternSyntaxException. That is not a LorvolorException, so it bypasses
                        // the catch below and is not logged.
                        if(!Pattern.matches(validCharactersPattern, password)){
                            // Every policy failure uses the same code and message, so the caller
                            // cannot tell which rule was broken.
                            throw new LorvolorClientException(
                                    LorvolorClientException.PASSWORD_VALIDATION_ERROR,
                                    "Password validation failure",
                                    "Provided password does not comply with the password policy.");
                        }
                    }
                }
            }

			// Reached only when every applicable check passed. The CreateCustomer, including its
			// confirmation field, goes to the service as given.
			CreatedCustomer customer = userRegistrationManagerService
					.registerUser(createCustomer);
			stopProfiling();
			LinkedHashMap<LorvolorLoggingEntryKey, String> logParams = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
			// The success and failure entries both carry the STANDARD_REGISTRATION tag.
			logParams.put(LorvolorLoggingEntryKey.REGISTRATION_ACTION, STANDARD_REGISTRATION);
			addSuccessLogMessage(LorvolorLoggingEventType.REGISTER_UER_REQUEST_SUCCESS, logParams);
			// Registration is the only flow here that sends the log messages rather than only
			// adding entries. It sends immediately on success.
			sendLogMessages();
			return customer;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			LinkedHashMap<LorvolorLoggingEntryKey, String> logParams = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
			logParams.put(LorvolorLoggingEntryKey.REGISTRATION_ACTION, STANDARD_REGISTRATION);
			addFailedLogMessage(LorvolorLoggingEventType.REGISTER_UER_REQUEST_FAIL,
					lorvolorException, logParams);
			// On failure the delayed send is used instead, before the exception is rethrown to the
			// caller.
			sendLogMessagesDelayed();
			throw lorvolorException;
		}
	}

	@Override
	public UpdatedCustomerStatus updateUser(UpdateCustomer updateCustomer) {
		// Delegates without any client-side checks on the UpdateCustomer.
		startProfiling();
		try {
			UpdatedCustomerStatus updateUser = userRegistrationManagerService
					.updateUser(updateCustomer);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.USER_PROFILE_UPDATE_SUCCESS);
			return updateUser;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.USER_PROFILE_UPDATE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public UpdatedPasswordStatus updateUserPassword(
			UpdatePassword updatePassword) {
		// Unlike registerUser, no confirmation comparison or password policy check is made here
		// before delegating.
		startProfiling();
		try {
			UpdatedPasswordStatus updateUserPassword = userRegistrationManagerService
					.updateUserPassword(updatePassword);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.PASSWORD_UPDATE_SUCCESS);
			return updateUserPassword;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.PASSWORD_UPDATE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public UpdatedPasscodeStatus updateUserPasscode(
			UpdatePasscode updatePasscode) {
		// The passcode configuration from retrievePasscodeConfiguration is not consulted here; the
		// request is delegated unchanged.
		startProfiling();
		try {
			UpdatedPasscodeStatus updateUserPasscode = userRegistrationManagerService
					.updateUserPasscode(updatePasscode);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.PASSCODE_UPDATE_SUCCESS);
			return updateUserPasscode;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.PASSCODE_UPDATE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public UpdatedMFAAnswersStatus updateMfaAnswers(UpdateMFAAnswers updateMfaAnswers) {
		// MFA answers are delegated without local checks, and the failure event records the
		// service's exception.
		startProfiling();
		try {
			UpdatedMFAAnswersStatus updateMfaAnswersStatus = userRegistrationManagerService
					.updateMfaAnswers(updateMfaAnswers);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.MFA_UPDATE_SUCCESS);
			return updateMfaAnswersStatus;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.MFA_UPDATE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public UpdatedExpiredPasswordStatus updateExpiredPassword(
			UpdateExpiredPassword updateExpiredPassword) {
		// As with updateUserPassword, no policy or length checks are applied to the new password
		// here.
		startProfiling();
		try {
			UpdatedExpiredPasswordStatus updateExpiredPasswordStatus = userRegistrationManagerService
					.updateExpiredPassword(updateExpiredPassword);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.EXPIRED_PASSWORD_UPDATE_SUCCESS);
			return updateExpiredPasswordStatus;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.EXPIRED_PASSWORD_UPDATE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Deprecated
	@Override
	public SubmittedMFAAnswerStatus submitMfaAnswers(SubmitMFAAnswers submitMfaAnswers) {
		// Deprecated, but it still delegates and logs MFA_SUBMIT events like the active methods.
		startProfiling();
		try {
			SubmittedMFAAnswerStatus submitMfaAnswerStatus = userRegistrationManagerService
					.submitMfaAnswers(submitMfaAnswers);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.MFA_SUBMIT_SUCCESS);
			return submitMfaAnswerStatus;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.MFA_SUBMIT_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public ForgotPasscodeStatus forgotPasscode(ForgotPasscode forgotPasscode) {
		// Success means only that the service returned without throwing. The returned status is
		// not inspected before the reset success event is logged.
		startProfiling();
		try {
			ForgotPasscodeStatus forgotPasscodeStatus = userRegistrationManagerService
					.forgotPasscode(forgotPasscode);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.FORGOT_PASSCODE_RESET_SUCCESS);
			return forgotPasscodeStatus;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.FORGOT_PASSCODE_RESET_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public ForgotPasswordStatus forgotPassword(ForgotPassword forgotPassword) {
		// Same as forgotPasscode. The returned status is passed back as received, and the success
		// event is logged regardless of its content.
		startProfiling();
		try {
			ForgotPasswordStatus forgotPasswordStatus = userRegistrationManagerService
					.forgotPassword(forgotPassword);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.FORGOT_PASSWORD_RESET_SUCCESS);
			return forgotPasswordStatus;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.FORGOT_PASSWORD_RESET_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public DeviceState validateDeviceStatus(DeviceInfo deviceInfo) {
		// The DeviceState is not inspected here, so a state describing an invalid device is still
		// logged as a successful check.
		startProfiling();
		try {
			DeviceState deviceState = userRegistrationManagerService
					.validateDeviceStatus(deviceInfo);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.DEVICE_STATUS_CHECK_SUCCESS);
			return deviceState;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.DEVICE_STATUS_CHECK_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public PasswordConfiguration retrievePasswordPolicyConfiguration() {
		// Also called from the CreateCustomer registerUser, so each standard registration adds a
		// policy retrieval entry too. A null result is returned as is, and registerUser then skips
		// all policy checks.
		startProfiling();
		try {
			PasswordConfiguration passwordPolicyConfiguration = userRegistrationManagerService
					.retrievePasswordPolicyConfiguration();
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.PASSWORD_POLICY_RETRIEVAL_SUCCESS);
			return passwordPolicyConfiguration;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.PASSWORD_POLICY_RETRIEVAL_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public String resendVerificationEmail(String username) {
		startProfiling();
		try {
			//wrap in ValidateUsername
			ValidateUsername validateUsername = new ValidateUsername();
			validateUsername.setUsername(username);
			Message message = userRegistrationManagerService
					.resendVerificationEmail(validateUsername);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.VERIFICATION_EMAIL_RESEND_SUCCESS);
			// Only the text is returned. A null Message yields null, so a null result cannot be
			// told apart from a Message whose text is null.
			return message != null ? message.getMessage() : null;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.VERIFICATION_EMAIL_RESEND_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public PasscodeConfiguration retrievePasscodeConfiguration() {
		startProfiling();
		try {
			// Returned unchanged, including null, and nothing in this facade applies it to
			// passcode updates.
			PasscodeConfiguration passcodeConfiguration = userRegistrationManagerService
					.retrievePasscodeConfiguration();
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.PASSCODE_POLICY_RETRIEVAL_SUCCESS);
			return passcodeConfiguration;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.PASSCODE_POLICY_RETRIEVAL_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public CustomerMetaData retrieveCustomerProfileMetaData(
			CustomerMetaDataParameters customerMetaDataParameters) {
		startProfiling();
		try {
			// The parameters are passed through unchanged, and the metadata is returned as the
			// service gave it.
			CustomerMetaData customerMetaData = userRegistrationManagerService
					.retrieveCustomerProfileMetaData(customerMetaDataParameters);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.RETRIEVE_CUSTOMER_PROFILE_METADATA_SUCCESS);
			return customerMetaData;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.RETRIEVE_CUSTOMER_PROFILE_METADATA_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	@Override
	public RegisterCustomerResponse registerUser(Customer customer) {
		startProfiling();
		try {
			// This overload makes no password or confirmation checks; the Customer goes straight
			// to the service.
			RegisterCustomerResponse response = userRegistrationManagerService.registerUser(customer);
			
			stopProfiling();
			LinkedHashMap<LorvolorLoggingEntryKey, String> logParams = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
			// Tagged NONCE_REGISTRATION so these entries differ from the standard overload under
			// the same event types.
			logParams.put(LorvolorLoggingEntryKey.REGISTRATION_ACTION, NONCE_REGISTRATION);
			addSuccessLogMessage(LorvolorLoggingEventType.REGISTER_UER_REQUEST_SUCCESS, logParams);
			sendLogMessages();
			return response;
		}catch(LorvolorException lorvolorException) {
			stopProfiling();
			LinkedHashMap<LorvolorLoggingEntryKey, String> logParams = new LinkedHashMap<LorvolorLoggingEntryKey, String>(0);
			logParams.put(LorvolorLoggingEntryKey.REGISTRATION_ACTION, NONCE_REGISTRATION);
			addFailedLogMessage(LorvolorLoggingEventType.REGISTER_UER_REQUEST_FAIL,
					lorvolorException, logParams);
			// Same delayed send as the standard overload before rethrowing.
			sendLogMessagesDelayed();
			throw lorvolorException;
		}
	}

	@Deprecated
	@Override
	public boolean validateEmailAddress(ValidateEmail validateEmail) {
		startProfiling();
		try {
			// Deprecated. The boolean from the service is returned unchanged, and
			// USER_ID_AVAILABLE_SUCCESS is logged whether it is true or false, since only an
			// exception counts as failure.
			boolean validateEmailAddress = userRegistrationManagerService
					.validateEmailAddress(validateEmail);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.USER_ID_AVAILABLE_SUCCESS);
			return validateEmailAddress;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(
					LorvolorLoggingEventType.USER_ID_AVAILABLE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

}

/*
 * Gathers account registration and credential upkeep: creating and updating a customer, changing
 * or recovering a passcode and a password, reading the policies those credentials follow, managing
 * MFA answers, email verification and device status. Each call takes one request object, or none,
 * and returns its own status or data type.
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
import com.lorvolor.android.core.domain.registerCustomer.Customer;
import com.lorvolor.android.core.domain.registerCustomer.RegisterCustomerResponse;

public interface IUserRegistrationManagerFacade {
	/**
	 * One of two registerUser overloads; this one maps CreateCustomer to CreatedCustomer, the
	 * other maps Customer to RegisterCustomerResponse.
	 */
	public CreatedCustomer registerUser(CreateCustomer customer);
	
	public UpdatedCustomerStatus updateUser(UpdateCustomer customer);
	
	public UpdatedPasscodeStatus updateUserPasscode(UpdatePasscode customer);
		
	public ForgotPasscodeStatus forgotPasscode(ForgotPasscode forgotPasscode);
	
	public UpdatedPasswordStatus updateUserPassword(UpdatePassword customer);
	
	public MFAQuestionList retrieveMfaQuestions();
	
	/**
	 * The two configuration reads take no input and return the password and passcode policies.
	 */
	public PasswordConfiguration retrievePasswordPolicyConfiguration();
	
	public PasscodeConfiguration retrievePasscodeConfiguration();
	
	/**
	 * Still deprecated; updateMfaAnswers below is the non-deprecated MFA write, with its own
	 * request and status types.
	 */
	@Deprecated
	public SubmittedMFAAnswerStatus submitMfaAnswers(SubmitMFAAnswers submit);
	
	public UpdatedExpiredPasswordStatus updateExpiredPassword(UpdateExpiredPassword expired);
	
	public ForgotPasswordStatus forgotPassword(ForgotPassword forgot);
	
    public CustomerMetaData retrieveCustomerProfileMetaData(CustomerMetaDataParameters customerMetaDataParameters);

	/**
	 * Deprecated, and the only call here that reports its result as a bare boolean.
	 */
	@Deprecated    
    public boolean validateEmailAddress(ValidateEmail validateEmail);
	
    public UpdatedMFAAnswersStatus updateMfaAnswers(UpdateMFAAnswers answers);
   
    /**
     * Takes the address as a plain String and also returns a String, not a status object.
     */
    public String resendVerificationEmail(String verificationEmail);
    
    /**
     * Checks a device described by DeviceInfo and answers with a DeviceState.
     */
    public DeviceState validateDeviceStatus(DeviceInfo deviceInfo);

    public RegisterCustomerResponse registerUser(Customer customer);
}

package com.lorvolor.android.ui.service.userregistration;

import com.lorvolor.android.core.domain.CreatedCustomer;
import com.lorvolor.android.core.domain.CustomerMetaData;
import com.lorvolor.android.core.domain.DeviceState;
import com.lorvolor.android.core.domain.ForgotPasscodeStatus;
import com.lorvolor.android.core.domain.ForgotPasswordStatus;
import com.lorvolor.android.core.domain.MFAQuestionList;
import com.lorvolor.android.core.domain.PasscodeConfiguration;
import com.lorvolor.android.core.domain.PasswordConfiguration;
import com.lorvolor.android.core.domain.SubmittedMFAAnswerStatus;
import com.lorvolor.android.core.domain.UpdatedCustomerStatus;
import com.lorvolor.android.core.domain.UpdatedExpiredPasswordStatus;
import com.lorvolor.android.core.domain.UpdatedMFAAnswersStatus;
import com.lorvolor.android.core.domain.UpdatedPasscodeStatus;
import com.lorvolor.android.core.domain.UpdatedPasswordStatus;
import com.lorvolor.android.core.domain.registerCustomer.RegisterCustomerResponse;
import com.lorvolor.android.core.exception.LorvolorException;

/**
 * Callbacks for the results of user management requests.
 */
public interface IUserManagementListener {


    /**
     * Event codes for user management requests, one per request type, numbered 1 to 19 with no
     * gaps. They are plain int constants, so each value must stay unique, and a value already
     * handed out should keep its meaning.
     */
    public static final int VALIDATE_EMAIL_EVENT = 1;
  

    /**
     * Deprecated like onValidateEmailSuccess and validateEmailAddress. Code 2 stays reserved so
     * that no newer event reuses it.
     */
    @Deprecated
    public static final int VALIDATE_USERNAME_EVENT = 2;
    
    /**
     * Its result arrives through onRetrieveMfaQuestionsSuccess.
     */
    public static final int RETRIEVE_MFA_QUESTIONS_EVENT = 3;


    /**
     * Registration has two success callbacks, one taking RegisterCustomerResponse and one taking
     * CreatedCustomer. A listener should handle both overloads.
     */
    public static final int REGISTER_USER_EVENT = 4;

    /**
     * Its result arrives through onUpdateUserSuccess.
     */
    public static final int UPDATE_USER_EVENT = 5;

    /**
     * Its result arrives through onUpdateUserPasswordSuccess.
     */
    public static final int UPDATE_USER_PASSWORD_EVENT = 6;

    /**
     * Its result arrives through onUpdateUserPasscodeSuccess.
     */
    public static final int UPDATE_USER_PASSCODE_EVENT = 7;

    /**
     * Its result arrives through onUpdateMfaAnswersSuccess.
     */
    public static final int UPDATE_MFA_ANSWERS_EVENT = 8;
    
    /**
     * Its result arrives through onUpdateExpiredPasswordSuccess.
     */
    public static final int UPDATE_EXPIRED_PASSWORD_EVENT = 9;

    /**
     * No callback in this interface is named for a forgot username success.
     */
    public static final int FORGOT_USERNAME_EVENT = 10;

    /**
     * Belongs to the deprecated submitMfaAnswers request and its deprecated
     * onSubmitMfaAnswersSuccess callback.
     */
    public static final int SUBMIT_MFA_ANSWERS_EVENT = 11;

    /**
     * Its result arrives through onForgotPasscodeUsernameSubmissionSuccess.
     */
    public static final int FORGOT_PASSCODE_EVENT = 12;
    
    /**
     * Its result arrives through onForgotPasswordUsernameSubmissionSuccess.
     */
    public static final int FORGOT_PASSWORD_EVENT = 13;
    
    /**
     * Its result arrives through onValidateDeviceStatusSuccess.
     */
    public static final int VALIDATE_DEVICE_STATUS_EVENT = 14;

    /**
     * Its result arrives through onRetrievePasswordPolicyConfigurationSuccess.
     */
    public static final int RETRIEVE_PASSWORD_POLICY_CONFIGURATION_EVENT = 15;

    /**
     * Its result arrives through onResendVerificationEmailSuccess as a plain String.
     */
    public static final int RESEND_VERIFICATION_EMAIL_EVENT = 16;

    /**
     * Its callback is named onRetrievePasscodeConfiguration, without the Success suffix the other
     * callbacks use.
     */
    public static final int RETRIEVE_PASSCODE_CONFIGURATION_EVENT = 17;

    /**
     * Its callback is named onRetrieveCustomerProfileMetaData, without the Success suffix the
     * other callbacks use.
     */
    public static final int RETRIEVE_CUSTOMER_PROFILE_METADATA_EVENT = 18;

    /**
     * Highest code in use; a new event should take 20. This interface has no callback named for an
     * IDP registration.
     */
    public static final int REGISTER_IDP_USER_EVENT = 19;

    /**
     * This event is called when there is an exception that occurs during the request/form submission order
     *
     * @param exception - the Lorvolor Exception with a brief message and its' cause
     * @return Nothing
     * @see LorvolorException
     */
    void onUserRegistrationError(LorvolorException exception);



    /**
     * This event is called when the system validates the email is available and can be set for that customer for all new accounts
     *
     * @return Nothing
     */
    @Deprecated
    void onValidateEmailSuccess();

    /**
     * This event is called when the system has successfully create a request for the Multi Factor Authentication questions
     *
     * @param questions
     * @return Nothing
     * @see MFAQuestionList
     */
    void onRetrieveMfaQuestionsSuccess(MFAQuestionList questions);

    /**
     * This event is called when a new customer is registered successfully with Lorvolor
     *
     * @param response RegisterCustomerResponse object with the newly created customer details.
     * @return Nothing
     * @see RegisterCustomerResponse
     */
    void onRegisterUserSuccess(RegisterCustomerResponse response);

    /**
     * This event is called when a new customer is registered successfully with Lorvolor
     *
     * @param createdCustomer CreatedCustomer object with the email address and username details.
     * @return Nothing
     * @see CreatedCustomer
     */
    void onRegisterUserSuccess(CreatedCustomer createdCustomer);
    
    /**
     * This event is called when the users' account has been successfully updated
     *
     * @param updatedCustomer updatedCustomer
     * @return Nothing
     * @see UpdatedCustomerStatus
     */
    void onUpdateUserSuccess(UpdatedCustomerStatus updatedCustomer);

    /**
     * This event is called when the users' password has been successfully updated
     *
     * @param updatedPasswordStatus updatedPasswordStatus
     * @return Nothing
     * @see UpdatedPasswordStatus
     */
    void onUpdateUserPasswordSuccess(UpdatedPasswordStatus updatedPasswordStatus);

    /**
     * This event is called when the users' passcode has been successfully updated
     *
     * @param updatePasscodeStatus updatePasscodeStatus
     * @return Nothing
     * @see UpdatedPasscodeStatus
     */
    void onUpdateUserPasscodeSuccess(UpdatedPasscodeStatus updatePasscodeStatus);

    /**
     * This event is called when the users' mutli-factor authentication questions have been successfully updated
     *
     * @param mfaUpdatedAnswersStatus updatedMfaQuestionsStatus
     * @return Nothing
     * @see UpdatedMFAAnswersStatus
     */
    void onUpdateMfaAnswersSuccess(UpdatedMFAAnswersStatus mfaUpdatedAnswersStatus);
    /**
     * This event is called when the users' expired password has been successfully updated
     *
     * @param updatedExpiredPasswordStatus updatedExpiredPasswordStatus
     * @return Nothing
     * @see UpdatedExpiredPasswordStatus
     */
    void onUpdateExpiredPasswordSuccess(UpdatedExpiredPasswordStatus updatedExpiredPasswordStatus);

    /**
     * This event is called when the multi-factor authentication questions have been submitted for validation
     *
     * @param submittedMFAAnswerStatus submittedMFAAnswerStatus
     * @return Nothing
     * @see SubmittedMFAAnswerStatus
     */
    @Deprecated
    void onSubmitMfaAnswersSuccess(SubmittedMFAAnswerStatus submittedMFAAnswerStatus);

    /**
      * This event is called when the multi-factor authentication questions have been submitted for validation for passcode reset
      *
      * @param forgotPasscodeStatus forgotPasscodeStatus
      * @return Nothing
      * @see ForgotPasscodeStatus
      */
     void onForgotPasscodeUsernameSubmissionSuccess(ForgotPasscodeStatus forgotPasscodeStatus);

     /**
      * This event is called when the multi-factor authentication questions have been submitted for validation for Forgot Password reset
      *
      * @param forgotPasswordStatus forgotPasswordStatus
      * @return Nothing
      * @see ForgotPasswordStatus
      */
     void onForgotPasswordUsernameSubmissionSuccess(ForgotPasswordStatus forgotPasswordStatus);

     /**
      * This event is called when the device status has been validated
      *
      * @param deviceState deviceState
      * @return Nothing
      * @see DeviceState
      */
     void onValidateDeviceStatusSuccess(DeviceState deviceState);

     /**
      * This event is called when the password’s configuration retrieved Ok
      *
      * @param passwordConfig passwordConfig
      * @return Nothing
      * @see PasswordConfiguration
      */
     void onRetrievePasswordPolicyConfigurationSuccess(PasswordConfiguration passwordConfig);

     /**
      * This event is called when the verification email has been resent successfully
      *
      * @param s Response from the server.
      * @return Nothing
      */
     void onResendVerificationEmailSuccess(String s);

     /**
      * This event is called when the passcode’s configuration retrieved Ok
      *
      * @param passcodeConfiguration passcodeConfiguration
      * @return Nothing
      * @see PasscodeConfiguration
      */
     void onRetrievePasscodeConfiguration(PasscodeConfiguration passcodeConfiguration);

     /**
      * This event is called when customer profile data retrieved Ok
      *
      * @param customerMetaData customerMetaData
      * @return Nothing
      * @see CustomerMetaData
      */
     void onRetrieveCustomerProfileMetaData(CustomerMetaData customerMetaData);

}

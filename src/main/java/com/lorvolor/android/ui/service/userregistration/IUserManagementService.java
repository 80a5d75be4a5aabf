package com.lorvolor.android.ui.service.userregistration;

import com.lorvolor.android.core.domain.CreateCustomer;
import com.lorvolor.android.core.domain.DeviceInfo;
import com.lorvolor.android.core.domain.ForgotPasscode;
import com.lorvolor.android.core.domain.ForgotPassword;
import com.lorvolor.android.core.domain.SubmitMFAAnswers;
import com.lorvolor.android.core.domain.UpdateCustomer;
import com.lorvolor.android.core.domain.UpdateExpiredPassword;
import com.lorvolor.android.core.domain.UpdateMFAAnswers;
import com.lorvolor.android.core.domain.UpdatePasscode;
import com.lorvolor.android.core.domain.UpdatePassword;
import com.lorvolor.android.core.domain.ValidateEmail;
import com.lorvolor.android.core.domain.registerCustomer.Customer;

/**
 * User management requests; results are delivered to the {@link IUserManagementListener}.
 */
public interface IUserManagementService {

    /**
     * This call is responsible for validating an email is available for setting up a new account with MSPP
     *
     * @see ValidateEmail
     */
    @Deprecated
    void validateEmailAddress(ValidateEmail validateEmail);

  

    /**
     * This call is responsible for retrieving the currently active MFA questions that will be presented to the customer
     *
     */
    void retrieveMfaQuestions();

    /**
     * This call is responsible for registering a new customer
     *
     * @param createCustomer - the new customers registration data
     * @see CreateCustomer
     */
    void registerUser(CreateCustomer createCustomer);


    /**
     * Overload that takes a registerCustomer Customer instead of a CreateCustomer. The listener
     * has a matching onRegisterUserSuccess overload that takes a RegisterCustomerResponse.
     */
    void registerUser(Customer customer);
    /**
     * This call is responsible for updating information about a customer
     *
     * @param updateCustomer - the updated customers' data
     * @see UpdateCustomer
     */

    void updateUser(UpdateCustomer updateCustomer);

    /**
     * This call is responsible for updating information about a customer password
     *
     * @param updatePassword - the updated customers' password data
     * @see UpdatePassword
     */
    void updateUserPassword(UpdatePassword updatePassword);

    /**
     * This call is responsible for updating information about a customer passcode
     *
     * @param updatePasscode - the updated customers' passcode data
     * @see UpdatePasscode
     */
    void updateUserPasscode(UpdatePasscode updatePasscode);

    /**
     * This call is responsible for forgot passcode event
     *
     * @param forgotPasscode - a users information about a lost passcode
     * @see ForgotPasscode
     */
    void forgotPasscode(final ForgotPasscode forgotPasscode);

    /**
     * This call is responsible for forgot password event
     *
     * @param forgotPassword - a users information about a lost password
     * @see ForgotPassword
     */
    void forgotPassword(final ForgotPassword forgotPassword);

    /**
     * This call is responsible for submitting answers to MFA questions
     *
     * @param submitMFAAnswers - the list of the questions and answers
     * @see SubmitMFAAnswers
     */
    @Deprecated
    void submitMfaAnswers(SubmitMFAAnswers submitMFAAnswers);

    /**
     * Unsets the listener so that no further events of this service are delivered to it.
     *
     */
    void removeListener();


    /**
     * This call is responsible for validating a devices current application state
     *
     * @param device
     * @see DeviceInfo
     */
    void validateDeviceStatus(final DeviceInfo device);

    /**
     * This call is for resetting the user MFA questions
     * @param updateMfaAnswers - MFA questions
     * @see UpdateMFAAnswers
     */
    void updateMfaAnswers(UpdateMFAAnswers updateMfaAnswers);

    /**
     * This call is responsible for updating users expired password
     *
     * @param userExpiredPassword - the customers' updated password data
     * @see UpdateExpiredPassword
     */
    void updateExpiredPassword(UpdateExpiredPassword userExpiredPassword);

    /**
     * This call is used for setting the listener object for the User Management Events.
     *
     */
    void setUserManagementServiceListener(IUserManagementListener userManagementServiceListener);

    /**
     * This call is responsible for retrieving the currently active Password Policy Configuration that will be presented to the customer
     *
     */
    void retrievePasswordPolicyConfiguration();

    /**
     * This call is responsible for sending resend email verification request to API layer on behalf of UI.
     *
     * @param userName
     */
    void resendVerificationEmail(String userName);


    /**
     * This call is responsible for retrieving the currently active Passcode Configuration that will be presented to the customer
     *
     */
    void retrievePasscodeConfiguration();

    /**
     * This call is responsible for retrieving the customer profile metadata.
     *
     * @param deviceId
     * @param host
     */
    void retrieveCustomerProfileMetaData(final String deviceId, final String host);
}

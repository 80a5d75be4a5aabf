package com.lorvolor.android.core.service;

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

/**
 * This interface exposes all possible User Management functionalities to the clients.
 * Service clients are responsible for interfacing users with its provided services,
 * irrespective of what implementation is used behind the scenes to support these
 * requirements, the client will not be concerned with these internal details.
 * Allows clients to exercise the functionality to perform user registration,
 * Create or Update MFA Questions and Answers, Manage User's account like password or Forgot Password etc.
 * The relationship between this interface and the service clients is that of
 * interface to concrete class.
 * <p/>
 * In other words, clients of this service are defined to only have knowledge of this interface.
 */
public interface IUserRegistrationManagerService {

    /**
     * This service generates a new customer.
     * It takes all mandatory and optional parameters related to Customer
     * inside this container..
     *
     * @param createCustomer This contains all Mandatory and Optional attributes required for Registration
     *                       <p/>
     *                       <ul>
     *                       <li>Mandatory attributes like firstname, lastname, mobile number, source platform, email, password
     *                       are to be entered. </li>
     *                       <li>Optional parameters may be entered if required.</li>
     *                       </ul>
     * @return createdCustomer the response
     */
    public CreatedCustomer registerUser(CreateCustomer createCustomer);

    /**
     * This API is used by the client application to invoke the LorvoLor service to update an existing user.
     * <p/>
     * <br>At a minimum, updateCustomer attrId must enter</br>
     * <br>Any other attribute can be updated in this service</br>
     * <p/>
     *
     * @param updateCustomer updated user to persist
     * @return updatedCustomer It contains the updated CustomerId and Version of the customer updated.
     */
    public UpdatedCustomerStatus updateUser(UpdateCustomer updateCustomer);


    /**
     * This API is used by the client application to invoke the LorvoLor service to update the user MFA Questions and Answers.
     * <p/>
     * <br>Update the existing MFA Q & A to the newer ones.</br>
     * <br>Mandatory UpdateMFAAnswers Parameters and the values are to be passed.</br>
     * <p/>
     *
     * @param updateMFAAnswers Answers for question asked.
     * @return updatedMFAAnswersStatus is a status of submitted MFA answers to be updated.
     */
    public UpdatedMFAAnswersStatus updateMfaAnswers(UpdateMFAAnswers updateMFAAnswers);

    /**
     * This API is used by the client application to invoke the LorvoLor service to update the user passcode.
     * <p/>
     * <br>Mandatory updateCustomerPasscode Parameters and the values are to be passed.</br>
     * <p/>
     *
     * @param updateCustomerPasscode updated userPasscode Parameter
     * @return updatedCustomerPasscode is a status of submitted passcode to be updated.
     */
    public UpdatedPasscodeStatus updateUserPasscode(UpdatePasscode updateCustomerPasscode);

    /**
     * This API is used by the client application to invoke the LorvoLor service to update the user password.
     * <p/>
     * <br>Mandatory UpdateCustomerPassword Parameters and the values are to be passed.</br>
     * <p/>
     *
     * @param updatePassowrd updatedPassword Parameter
     * @return UpdatedPasswordStatus is a status of submitted password to be updated.
     */
    public UpdatedPasswordStatus updateUserPassword(UpdatePassword updatePassowrd);

    /**
     * This API is used by the client application to invoke the LorvoLor service to update an expired user password.
     * <p/>
     * <br>Mandatory updateExpiredPassword Parameters and the values are to be passed.</br>
     * <p/>
     *
     * @param updateExpiredPassword updated Password
     * @return UpdatedExpiredPasswordStatus  is a status of updated password of an expired user to be updated.
     */
    public UpdatedExpiredPasswordStatus updateExpiredPassword(
            UpdateExpiredPassword updateExpiredPassword);

    /**
     * This API is used by the client application to invoke the LorvoLor service to forgot the user password.
     * <p/>
     * <br>Mandatory forgotPassword Parameters and the values are to be passed.</br>
     * <p/>
     *
     * @param forgotPassword forgotten user password
     * @return ForgotPasswordStatus  is a status of password to be forgotten by user.
     */
    public ForgotPasswordStatus forgotPassword(ForgotPassword forgotPassword);


    /**
     * This API is used by the client application to invoke the LorvoLor service to forgot the user passcode
     * of a registered user.
     * <p/>
     * <br>Mandatory forgotPasscode Parameters and the values are to be passed.</br>
     * <p/>
     *
     * @param forgotPasscode forgotten passcode
     * @return forgotPasscodeStatus the forgotten passcode status
     */
    public ForgotPasscodeStatus forgotPasscode(ForgotPasscode forgotPasscode);

    /**
     * This API is used by the client application to invoke the LorvoLor service to validate
     * the status of the device
     *
     * @param deviceInfo
     * @return deviceState
     */
    public DeviceState validateDeviceStatus(DeviceInfo deviceInfo);


    /**
     * This API is used by the client application to invoke the LorvoLor service to re-send
     * the verification E-mail to the user.
     *
     * @param validateCustomerUser Valid user which validates email.
     * @return Message Message from the User
     */
    public Message resendVerificationEmail(ValidateUsername validateCustomerUser);

    /**
     * This API is used by the client application to invoke the LorvoLor authentication service for submitting MFA answers to the service.
     * <p/>
     * <br>Mandatory SubmitMFAAnswers Parameters and the values are to be passed.</br>
     * <p/>
     *
     * @param submitMfaAnswer answer to verify
     * @return SubmittedMFAAnswerStatus status for MFA Questions to be verified
     */
    @Deprecated
    public SubmittedMFAAnswerStatus submitMfaAnswers(SubmitMFAAnswers submitMfaAnswer);

    /**
     * This API is used by the client application to invoke the LorvoLor service to validate
     * user E-mail before generating a new account.
     * <p/>
     * <br>Mandatory ValidateEmail Parameters and the values are to be passed.</br>
     * <p/>
     *
     * @param validateEmail Valid users E-mail
     * @return emailStatus Status of Email
     */
    @Deprecated
    public boolean validateEmailAddress(ValidateEmail validateEmail);

    /**
     * This API is used by the client application to invoke the LorvoLor service for the random MFA Questions.
     * <p/>
     * <br>Mandatory Request Parameter to retrieve questions.</br>
     * <br>Mandatoy values are to be passed with the request parameter.</br>
     * <p/>
     *
     * @return Question the questions associated with MFA
     */
    public MFAQuestionList retrieveMfaQuestions();

    /**
     * Retrieve the Passcode configuration information.
     * <p/>
     * <br>Mandatory Request Parameter for this service.</br>
     * <br>Mandatory values are to be passed with the request parameter.</br>
     * <p/>
     *
     * @return PasscodeConfiguration
     */
    public PasscodeConfiguration retrievePasscodeConfiguration();

    /**
     * Retrieve the Password policy configuration information.
     * <p/>
     * <br>Mandatory Request Parameter for this service.</br>
     * <br>Mandatory values are to be passed with the request parameter.</br>
     * <p/>
     *
     * @return PasswordConfiguration
     */
    public PasswordConfiguration retrievePasswordPolicyConfiguration();

    /**
     * This API is used by the client application to invoke the LorvoLor service to retrieve MetaData information
     * of a registered Customer.
     * <p/>
     * <br>Mandatory attributes like the customerId has to be entered as mandatory.</br>
     * <br>Optional parameters like if want to pass any additional information to the MetaData.</br>
     * <p/>
     *
     * @param customerProfileMetaData Parameters to retrieve Customer Meta Data
     * @return customerMetaData  the Meta Data information of the customer
     */
    public CustomerMetaData retrieveCustomerProfileMetaData(CustomerMetaDataParameters customerProfileMetaData);

    /**
     * This API is used by the client application to invoke the LorvoLor service to register a new user.
     * <p>
     * <br>Mandatory Customer Parameters and the values are to be passed.</br>
     * <br>Optional Customer Parameters may be entered if required.</br>
     * <p>
     *
     * @param registerCustomer customer to register
     * @return RegisterCustomerResponse
     */
    public RegisterCustomerResponse registerUser(Customer registerCustomer);
}

/*
 * Gives every user management callback an empty body. A listener can then be built by subclassing
 * this class, overriding only the results it handles, and registering it through the service's
 * listener setter. Any callback that is not overridden simply returns, so its result is dropped.
 */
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
 * Empty implementation of {@link IUserManagementListener}; subclasses override only the events they need.
 */

public class UserManagementListenerAdapter implements IUserManagementListener {

    /**
     * This deprecated event still needs a body here because the interface still declares it, and a
     * concrete class must implement every interface method.
     */
    @Override
    @Deprecated
    public void onValidateEmailSuccess() {

    }

    @Override
    public void onRetrieveMfaQuestionsSuccess(MFAQuestionList mfaQuestionList) {

    }
    
    /**
     * This overloads the RegisterCustomerResponse version near the end of the class. Overriding
     * one overload does not catch calls to the other, so a subclass that handles registration
     * should override whichever one is delivered to it, or both.
     */
    @Override
    public void onRegisterUserSuccess(CreatedCustomer createdCustomer) {

    }

    @Override
    public void onUpdateUserSuccess(UpdatedCustomerStatus updatedCustomer) {

    }

    @Override
    public void onUpdateUserPasswordSuccess(UpdatedPasswordStatus updatedPasswordStatus) {

    }

    @Override
    public void onUpdateUserPasscodeSuccess(UpdatedPasscodeStatus updatePasscodeStatus) {

    }

    @Override
    public void onUpdateMfaAnswersSuccess(UpdatedMFAAnswersStatus mfaUpdatedAnswersStatus) {

    }
    @Override
    public void onUpdateExpiredPasswordSuccess(UpdatedExpiredPasswordStatus updatedExpiredPasswordStatus) {

    }

    /**
     * Deprecated
     *
     * @param submittedMFAAnswerStatus submittedMFAAnswerStatus
     */
    @Override
    @Deprecated
    public void onSubmitMfaAnswersSuccess(SubmittedMFAAnswerStatus submittedMFAAnswerStatus) {

    }

    @Override
    public void onForgotPasscodeUsernameSubmissionSuccess(ForgotPasscodeStatus forgotPasscodeStatus) {

    }

    @Override
    public void onForgotPasswordUsernameSubmissionSuccess(ForgotPasswordStatus forgotPasswordStatus) {

    }

    @Override
    public void onValidateDeviceStatusSuccess(DeviceState deviceState) {

    }

    @Override
    public void onRetrievePasswordPolicyConfigurationSuccess(PasswordConfiguration passwordConfig) {

    }

    /**
     * The server's response text arrives as a plain string, and this default ignores it.
     */
    @Override
    public void onResendVerificationEmailSuccess(String response) {

    }

    @Override
    public void onRetrievePasscodeConfiguration(PasscodeConfiguration passcodeConfiguration) {

    }

    @Override
    public void onRetrieveCustomerProfileMetaData(CustomerMetaData customerMetaData) {

    }

    /**
     * A subclass that overrides only the CreatedCustomer overload above never sees calls made with
     * a RegisterCustomerResponse.
     */
    @Override
    public void onRegisterUserSuccess(RegisterCustomerResponse registerCustomerResponse) {

    }

    /**
     * Because this body is empty, failed requests pass silently unless a subclass overrides it. A
     * subclass that overrides only the success callbacks gets no signal at all when a request
     * fails.
     */
    @Override
    public void onUserRegistrationError(LorvolorException lorvolorException) {

    }
}

/*
 * Binds to UserManagementService and turns each user-management request into bus events. Each
 * request method builds the request object, sets the listener for its flow on the service, and
 * then issues the call. That listener posts a success or failure event specific to the flow. The
 * service field is filled only once binding completes, so these methods must run between
 * onServiceConnected and unbindService. retrieveMfaQuestions alone tolerates a null service, and
 * does nothing in that case.
 */
package com.garroto.base.services;

import com.garroto.base.errors.ErrorDispatcher;
import com.garroto.base.errors.SdkException;
import com.garroto.base.event.BaseEvent;
import com.garroto.base.event.ReceiptEvent;
import com.garroto.base.event.ReloadEvent;
import com.garroto.base.event.SettingsEvent;
import com.garroto.base.events.PasscodeChangeSuccess;
import com.garroto.base.events.PasscodeQuestionAnswerFailed;
import com.garroto.base.payment.Config;
import com.garroto.base.payment.DefaultHolder;
import com.garroto.base.payment.Defaults;
import com.garroto.base.payment.ExtendedEntity;
import com.garroto.base.payment.ProfileHolder;
import com.garroto.base.payment.ValueList;
import com.garroto.base.services.events.PasswordUpdateSuccess;
import com.garroto.base.services.events.ResendVerificationEmailSuccessEvent;
import com.garroto.base.services.events.UserRegistrationErrorEvent;
import com.squareup.otto.Bus;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.DeviceState;
import com.lorvolor.android.core.domain.ForgotPasscodeStatus;
import com.lorvolor.android.core.domain.ForgotPasswordStatus;
import com.lorvolor.android.core.domain.MFAQuestionList;
import com.lorvolor.android.core.domain.SubmitMFAAnswers;
import com.lorvolor.android.core.domain.SubmittedMFAAnswerStatus;
import com.lorvolor.android.core.domain.UpdateMFAAnswers;
import com.lorvolor.android.core.domain.UpdatePasscode;
import com.lorvolor.android.core.domain.UpdatePassword;
import com.lorvolor.android.core.domain.UpdatedCustomerStatus;
import com.lorvolor.android.core.domain.UpdatedMFAAnswersStatus;
import com.lorvolor.android.core.domain.UpdatedPasscodeStatus;
import com.lorvolor.android.core.domain.UpdatedPasswordStatus;
import com.lorvolor.android.core.enums.MFAAnswersSubmitType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.ui.service.userregistration.IUserManagementListener;
import com.lorvolor.android.ui.service.userregistration.UserManagementListenerAdapter;
import com.lorvolor.android.ui.service.userregistration.UserManagementService;

import java.util.HashMap;
import java.util.Map;

public class UserServiceConnectionImpl
        extends BaseServiceConnection<UserManagementService> implements UserServiceConnection {

    @Inject ErrorDispatcher errorHandler;
    /**
     * Shadows the base class's bus. The listeners below post through this field, while the
     * connected event posts through the base class field.
     */
    @Inject Bus bus;
    /**
     * Shared by updatePassword and updatePasscode. Each success callback maps to its own event.
     * Errors go first to the ErrorDispatcher, and DefaultHolder is posted only when dispatch
     * returns false.
     */
    public IUserManagementListener updateListener = new UserManagementListenerAdapter() {
        @Override
        public void onUpdateUserSuccess(UpdatedCustomerStatus updatedCustomerStatus) {
            new StringBuilder("updated user success ").append(updatedCustomerStatus.getMessage());
            bus.post(new ReceiptEvent());
        }

        @Override
        public void onUpdateUserPasswordSuccess(UpdatedPasswordStatus updatedPasswordStatus) {
            new StringBuilder("update password success ").append(updatedPasswordStatus.getMessage());
            bus.post(new PasswordUpdateSuccess());
        }

        @Override
        public void onUpdateUserPasscodeSuccess(UpdatedPasscodeStatus updatedPasscodeStatus) {
            new StringBuilder("update passcode success: ").append(updatedPasscodeStatus.getMessage());
            bus.post(new Defaults());
        }

        // These empty overrides mean this listener posts no event for these callbacks.
        @Override
        public void onValidateDeviceStatusSuccess(DeviceState deviceState) {
        }

        @Override
        public void onRetrieveMfaQuestionsSuccess(MFAQuestionList mfaQuestionList) {
        }

        @Override
        public void onUserRegistrationError(LorvolorException exception) {
            // The exception is wrapped twice, once for the dispatcher and once for the event,
            // under the same source tag.
            if (!errorHandler.dispatch(SdkException.fromException(exception, "userenrollmentmanager"))) {
                bus.post(new DefaultHolder(SdkException.fromException(exception, "userenrollmentmanager")));
            }
        }
    };
    public IUserManagementListener resendListener = new UserManagementListenerAdapter() {
        @Override
        public void onResendVerificationEmailSuccess(String s) {
            bus.post(new ResendVerificationEmailSuccessEvent());
        }

        @Override
        public void onUserRegistrationError(LorvolorException exception) {
            // No error detail travels with this event; subscribers only learn that the resend
            // failed.
            bus.post(new UserRegistrationErrorEvent());
        }
    };

    public IUserManagementListener mfaQuestionsListener = new UserManagementListenerAdapter() {
        @Override
        public void onRetrieveMfaQuestionsSuccess(MFAQuestionList mfaQuestionList) {
            bus.post(new ValueList(mfaQuestionList.getMfaQuestions()));
        }

        @Override
        public void onUserRegistrationError(LorvolorException exception) {
            // ProfileHolder is also mfaAnswersListener's failure event, so subscribers can't tell
            // a failed question fetch from a failed answer update by event type.
            bus.post(new ProfileHolder(SdkException.fromException(exception, "userenrollmentmanager")));
        }
    };

    public IUserManagementListener mfaAnswersListener = new UserManagementListenerAdapter() {
        @Override
        public void onUserRegistrationError(LorvolorException exception) {
            bus.post(new ProfileHolder(SdkException.fromException(exception, "userenrollmentmanager")));
        }

        @Override
        public void onUpdateMfaAnswersSuccess(UpdatedMFAAnswersStatus updatedMFAAnswersStatus) {
            // Config carries no status data; it only signals that the answers were updated.
            bus.post(new Config());
        }
    };

    public IUserManagementListener forgotPasswordListener = new UserManagementListenerAdapter() {
        @Override
        public void onForgotPasswordUsernameSubmissionSuccess(ForgotPasswordStatus forgotPasswordStatus) {
        }

        @Override
        public void onUserRegistrationError(LorvolorException exception) {
            new StringBuilder("forgot password failure ").append(exception.getStatusCode()).append(", ")
                    .append(exception.getErrorMessage());
            // Failure is reported as ReloadEvent without the status code or message.
            bus.post(new ReloadEvent());
        }

        @Override
        public void onSubmitMfaAnswersSuccess(SubmittedMFAAnswerStatus submittedMFAAnswerStatus) {
            // The forgot-passcode flow posts PasscodeChangeSuccess instead, so the login screen and
            // the lock screen each get only their own flow's success.
            bus.post(new SettingsEvent());
        }
    };

    public IUserManagementListener forgotPasscodeListener = new UserManagementListenerAdapter() {
        @Override
        public void onForgotPasscodeUsernameSubmissionSuccess(ForgotPasscodeStatus forgotPasscodeStatus) {
        }

        @Override
        public void onUserRegistrationError(LorvolorException exception) {
            new StringBuilder("forgot passcode failure ").append(exception.getStatusCode()).append(", ")
                    .append(exception.getErrorMessage());
            // The forgot-passcode failure event, kept separate from the forgot-password flow's
            // ReloadEvent.
            bus.post(new PasscodeQuestionAnswerFailed());
        }

        @Override
        public void onSubmitMfaAnswersSuccess(SubmittedMFAAnswerStatus submittedMFAAnswerStatus) {
            bus.post(new PasscodeChangeSuccess());
        }
    };

    @Override
    public final Class<UserManagementService> getServiceClass() {
        return UserManagementService.class;
    }

    @Override
    public final BaseEvent createStateEvent() {
        return new ExtendedEntity();
    }



    @Override
    public final void updatePassword(String oldPassword, String newPassword, String confirmNewPassword) {
        UpdatePassword request = new UpdatePassword();
        request.setOldPassword(oldPassword);
        request.setNewPassword(newPassword);
        request.setConfirmPassword(confirmNewPassword);
        // Set just before the call so that the results of this request come back through
        // updateListener.
        service.setUserManagementServiceListener(updateListener);
        service.updateUserPassword(request);
    }

    @Override
    public final void updatePasscode(String oldPasscode, String newPasscode, String confirmNewPasscode) {
        UpdatePasscode request = new UpdatePasscode();
        request.setOldPasscode(oldPasscode);
        request.setNewPasscode(newPasscode);
        request.setConfirmPasscode(confirmNewPasscode);
        service.setUserManagementServiceListener(updateListener);
        service.updateUserPasscode(request);
    }

    @Override
    public final void retrieveMfaQuestions() {
        if (service != null) {
            // Because of the null check, a call made before binding completes is dropped with no
            // event, so anyone waiting for ValueList gets nothing.
            service.setUserManagementServiceListener(mfaQuestionsListener);
            service.retrieveMfaQuestions();
        }
    }

    @Override
    public final void updateMfaAnswers(Map<String, String> questionAnswers) {
        UpdateMFAAnswers answers = new UpdateMFAAnswers();
        answers.setMfaQuestionAnswers(questionAnswers);
        // Results come back through mfaAnswersListener as Config or ProfileHolder.
        service.setUserManagementServiceListener(mfaAnswersListener);
        service.updateMfaAnswers(answers);
    }

    @Override
    public final void submitForgotPasswordAnswers(String username, HashMap<String, String> questionAnswers) {
        SubmitMFAAnswers answers =
                buildSubmitAnswers(username, questionAnswers, MFAAnswersSubmitType.FORGOT_PASSWORD);
        // Same submitMfaAnswers call as the passcode flow. Only the submit type and the listener
        // differ, and these decide whether SettingsEvent or PasscodeChangeSuccess follows success.
        service.setUserManagementServiceListener(forgotPasswordListener);
        service.submitMfaAnswers(answers);
    }

    @Override
    public final void submitForgotPasscodeAnswers(String username, HashMap<String, String> questionAnswers) {
        SubmitMFAAnswers answers =
                buildSubmitAnswers(username, questionAnswers, MFAAnswersSubmitType.FORGOT_PASSCODE);
        service.setUserManagementServiceListener(forgotPasscodeListener);
        service.submitMfaAnswers(answers);
    }

    @Override
    public final void resendVerificationEmail(String emailAddress) {
        // Results come back through resendListener.
        service.setUserManagementServiceListener(resendListener);
        service.resendVerificationEmail(emailAddress);
    }

    /**
     * Shared by both forgot flows; flowType tells the service which challenge the answers belong
     * to.
     */
    private static SubmitMFAAnswers buildSubmitAnswers(String username, HashMap<String, String> questionAnswers,
            MFAAnswersSubmitType flowType) {
        SubmitMFAAnswers answers = new SubmitMFAAnswers();
        answers.setUsername(username);
        answers.setMfaAnswersSubmitType(flowType);
        answers.setMfaQuestionAnswers(questionAnswers);
        return answers;
    }

}

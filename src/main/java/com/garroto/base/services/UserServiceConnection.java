/*
 * Operations on the user management service: changing password, passcode and security-question
 * answers, fetching questions, answering forgot-password and forgot-passcode challenges, and
 * resending the verification email. Results arrive as bus events rather than return values.
 */
package com.garroto.base.services;

import java.util.HashMap;
import java.util.Map;

public interface UserServiceConnection extends BindableServiceConnection {

        void updatePassword(String oldPassword, String newPassword, String confirmNewPassword);

        void updatePasscode(String oldPasscode, String newPasscode, String confirmNewPasscode);

        void retrieveMfaQuestions();

        void updateMfaAnswers(Map<String, String> questionAnswers);

        @Deprecated
        void submitForgotPasswordAnswers(String username, HashMap<String, String> questionAnswers);

        @Deprecated
        void submitForgotPasscodeAnswers(String username, HashMap<String, String> questionAnswers);

        void resendVerificationEmail(String email);

}

package com.garroto.registration;

import java.util.HashMap;

/**
 * The callback interface for various security question panels of registration.
 */
public interface SecurityQuestionCallbacks {

    /**
     * Called once the security questions have been completely answered.
     *
     * @param questions A map of questions to answers.
     */
    void onSecurityQuestionsEntered(HashMap<String, String> questions);

    /**
     * Called when registration fails with an error that the activity has to handle.
     *
     * @param reason the title of the error.
     * @param errorMessageText the text of the error associated with the failure.
     */
    void onRegistrationError(String reason, String errorMessageText);
}

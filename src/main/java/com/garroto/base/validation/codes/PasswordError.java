/*
 * Lists the password validation outcomes, each carrying the Android string resource id of its
 * error message.
 */
package com.garroto.base.validation.codes;

import com.garroto.R;

public enum PasswordError {
    /**
     * VALID carries 0, meaning it has no message; every other constant points at a string
     * resource.
     */
    VALID(0),
    DO_NOT_MATCH(R.string.error_passwords_dont_match),
    INVALID_LENGTH(R.string.error_password_invalid_length),
    PART_OF_USERNAME(R.string.password_part_of_username),
    NO_MANDATORY_CHARACTERS(R.string.error_password_does_not_meet_requirements),
    CONTAINS_ILLEGAL_CHARACTERS(R.string.error_password_invalid_characters),
    SAME_AS_OLD_PASSWORD(R.string.same_as_old_password),
    TOO_MANY_REPEATING(R.string.error_password_repeat_characters),
    CONSECUTIVE(R.string.error_password_consecutive_integers);

    public final int messageResId;

    PasswordError(int messageResId) {
        this.messageResId = messageResId;
    }
}

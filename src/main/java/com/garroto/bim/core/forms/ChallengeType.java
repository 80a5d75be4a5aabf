package com.garroto.bim.core.forms;

/**
 * How the questions of a bank check form are answered, from the form's type code.
 */
public enum ChallengeType {
    /**
     * Codes must stay unique, since fromCode returns the first constant whose code matches.
     */
    ENTER_TEXT(1), SELECT_TEXT(2), CAPTCHA(3), TWO_FACTOR_CODE(4), SELECT_TWO_FACTOR(5);

    public final int code;

    ChallengeType(int code) {
        this.code = code;
    }

    /**
     * An unknown or missing code reads as ENTER_TEXT.
     */
    public static ChallengeType fromCode(Integer code) {
        for (ChallengeType type : values()) {
            // The null check comes first because unboxing a null code in the comparison would
            // throw.
            if (code != null && type.code == code) {
                return type;
            }
        }
        return ENTER_TEXT;
    }
}

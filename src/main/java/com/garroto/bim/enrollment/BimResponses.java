/*
 * Maps numeric response codes to named statuses with messages. fromCode scans every constant and
 * falls back to Unknown; for example, 175 gives BankLoginPleaseRetry while 42 gives Unknown.
 */
package com.garroto.bim.enrollment;

public interface BimResponses {

    enum Status {
        BankLoginPleaseRetry(175, "Please retry"),
        SelectBankAccountEnrollmentComplete(1120, "Account number and routing number valid."),

        // Default
        Unknown(0, "");

        public final int code;
        public final String message;

        Status(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public static Status fromCode(int code) {
            for (Status status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return Unknown;
        }
    }
}

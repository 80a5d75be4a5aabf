/*
 * Static checks for user input: email, name characters, US phone numbers with or without an
 * extension, non-emptiness, and account numbers by length, prefix and an optional Luhn checksum.
 * Most return booleans, but validateNameCharacters returns a ValidationStatus code.
 */
package com.garroto.base.validation;

import android.text.TextUtils;
import android.util.Patterns;

import com.garroto.base.validation.codes.ValidationStatus;
import com.google.common.base.Strings;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Validators {

   /**
    * The Android email pattern is kept as a string, so String.matches requires the whole input to
    * match it.
    */
   private static final String emailRegex = Patterns.EMAIL_ADDRESS.pattern();

    /**
     * Matches ten digits whose area code starts with 2 to 9, with optional hyphens after the third
     * and sixth digits. For example, 555-123-4567 and 5551234567 match, but 155-123-4567 does not.
     */
    private static final Pattern usPhonePattern =
            Pattern.compile("[2-9][\\d]{2}-?[\\d]{3}-?[\\d]{4}");

    /**
     * Allows an optional + with a 1 to 3 digit country code, loose separators, and an optional x
     * extension. For example, "+1 (555) 123-4567 x89" matches.
     */
    private static final Pattern phoneWithExtensionPattern =
            Pattern.compile("^\\s*(?:\\+?(\\d{1,3}))?[-. (]*(\\d{3})[-. )]*(\\d{3})[-. ]*(\\d{4})(?: *x(\\d+))?\\s*$");

    public static boolean isValidEmail(String email) {
        return email.matches(emailRegex);
    }

    public static int validateNameCharacters(String name) {
        int status = ValidationStatus.VALID;

        // Allows only letters, apostrophes, hyphens and whitespace, 1 to 40 characters, so an
        // empty name is INVALID.
        if (!name.matches("^[a-zA-Z'\\-\\s]{1,40}$")) {
            status = ValidationStatus.INVALID;
        }

        return status;
    }

    public static boolean isUsPhone(String phone) {
        Matcher matcher = usPhonePattern.matcher(phone);
        return matcher.matches();
    }

    public static boolean isPhoneWithExtension(String phone) {
        Matcher matcher = phoneWithExtensionPattern.matcher(phone);
        return matcher.matches();
    }

    public static boolean isNotEmpty(String value) {
        // TextUtils.isEmpty treats both null and "" as empty.
        return !TextUtils.isEmpty(value);
    }

    public static boolean isValidAccountNumber(String account, List<String> prefixes,
                                               int len, boolean validateChecksum) {
        // Luhn
        boolean checksumGood = true;
        boolean numberGood = true;
        // Prefix check
        boolean routingGood = false;
        // Null or empty accounts fail. A len of 0 accepts any length; otherwise the length must
        // equal len exactly.
        if (!Strings.isNullOrEmpty(account) && (account.length() == len || len == 0)) {
            routingGood = Validators.startsWithAnyPrefix(account, prefixes);

            if (validateChecksum) {
                // Short circuit:
                if (!routingGood) {
                    numberGood = false;
                } else {
                    // Luhn check
                    int sum = 0;
                    int addend = 1;
                    int position = account.length() - 1;
                    // Walks from the rightmost digit and doubles every second digit. For example,
                    // 79927398713 sums to 70, so its checksum passes.
                    while (position >= 0) {
                        int current = addend * Character.getNumericValue(account.charAt(position));
                        // If 2 digit result, add both digits
                        if (current >= 10) {
                            // A doubled digit is at most 18, so 1 plus its last digit equals its
                            // digit sum; for example, 16 becomes 7.
                            current = 1 + (current % 10);
                        }
                        sum += current;
                        // Value of addend is 1 or 2, alternating
                        addend = 1 + (addend % 2);
                        position--;
                    }
                    // Checksum
                    checksumGood = (sum % 10 == 0);
                }
            }
        }
        return routingGood && checksumGood && numberGood;
    }

    /**
     * Check value for matching any prefix. */
    public static boolean startsWithAnyPrefix(String value, List<String> prefixes) {
        boolean match = false;
        for(String prefix : prefixes) {
            // Null or empty prefixes are skipped, and an empty prefix list gives false.
            if (!Strings.isNullOrEmpty(prefix) && value.startsWith(prefix)) {
                match = true;
                break;
            }
        }
        return match;
    }

}

package com.garroto.base.util;

import com.google.common.base.Strings;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public final class StringUtils {

    private static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

    /**
     * Dashes are removed first, then re-added as 3-3-rest. Example: "5551234567" gives
     * "555-123-4567", and "12345" gives "123-45". Four or more digits after the sixth stay
     * together.
     */
    public static String formatPhoneNumber(String phone) {
        phone = phone.replaceAll("-", "");

        if (phone.length() > 3) {
            if (phone.length() <= 6) {
                phone = phone.substring(0, 3) + "-" + phone.substring(3);
            }
            else {
                phone =
                        phone.substring(0, 3) + "-" + phone.substring(3, 6) + "-"
                                + phone.substring(6);
            }
        }

        return phone;
    }

    /**
     * <p>Checks if a CharSequence is empty ("") or null.</p>
     * <p/>
     * <pre>
     * isEmpty(null)      = true
     * isEmpty("")        = true
     * isEmpty(" ")       = false
     * isEmpty("bob")     = false
     * isEmpty("  bob  ") = false
     * </pre>
     * <p/>
     * <p>It does not trim the CharSequence.</p>
     * <p/>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is empty or null
     */
    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * <p>Checks if a CharSequence is not empty ("") and not null.</p>
     * <p/>
     * <pre>
     * hasText(null)      = false
     * hasText("")        = false
     * hasText(" ")       = true
     * hasText("bob")     = true
     * hasText("  bob  ") = true
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is not empty and not null
     */
    public static boolean hasText(final CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * Same result as hasText.
     */
    public static boolean hasContent(final CharSequence cs) {
        return !isEmpty(cs);
    }

    public static String formatCurrency(double value) {
        return currencyFormat.format(value);
    }

    /**
     * Drops "$" and ",", then adds back one "$" because the US currency format parses only
     * prefixed values. Empty input, ".", or text that cannot be parsed yields 0, but null throws
     * NullPointerException.
     */
    public static double parseCurrency(String str) {
        double value = 0;
        str = str.replace("$", "").replace(",", "");

        if (!isEmpty(str) && !str.equals(".")) {
            str = "$" + str;

            try {
                value = currencyFormat.parse(str).doubleValue();
            } catch (ParseException e) {
                // Do nothing; will return 0
            }
        }

        return value;
    }

    /**
     * Example: "15%" gives 15. A fractional value such as "1.5" yields 0.
     */
    public static int parsePercent(String str) {
        int value = 0;

        if (!isEmpty(str)) {
            str = str.replace("%", "");

            try {
                value = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                // Do nothing; will return 0
            }
        }

        return value;
    }

    /**
     * An empty string throws StringIndexOutOfBoundsException.
     */
    public static String capitalize(String str) {
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public static String lastFourDigits(String number) {
        int length = number.length();

        // Strings shorter than four characters give null.
        return length > 3 ? number.substring(length - 4, length) : null;
    }

    public static String maskAccountNumber(String accountNumber) {
        // Always ends with four x's. Example: "12345678" gives "1234xxxx". Strings shorter than
        // four characters throw.
        return accountNumber.substring(0, accountNumber.length() - 4) + Strings.repeat("x", 4);
    }

    public static String suffixAfterHash(String value) {
        // With no "#", indexOf returns -1, so the whole string is returned in lower case.
        return value.substring(value.indexOf("#") + 1).toLowerCase();
    }
}

/*
 * Checks new passwords, their confirmations and four-digit PINs against fixed rules, and returns
 * the first rule that fails as an error code. validatePassword tests in order: length, character
 * classes, repeated characters, illegal characters, four-digit runs, and, only if all of these
 * pass, overlap with the username. validateConfirmed adds a match check on top of that. The
 * sequence helpers throw unless they get exactly four digits, so both callers screen for that
 * first.
 */
package com.garroto.base.validation;

import android.text.TextUtils;

import com.garroto.base.validation.codes.PasswordError;
import com.garroto.base.validation.codes.PinCodeError;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides rules for validating a new password as well as confirming the entry
 * matches.
 */
public final class PasswordValidator {

	private static final Pattern REPEATING_CHARS;
	private static final Pattern UPPERCASE;
	private static final Pattern LOWERCASE;
	private static final Pattern DIGIT;
	private static final Pattern SPECIAL;
	private static final Pattern ILLEGAL_CHARS;
	private static final Pattern REPEATING_DIGITS;
	private static final Pattern COMBINATION_PIN;

	static {
		// Four or more copies of one character in a row, such as "aaaa": one character followed by
		// three or more back-references.
		REPEATING_CHARS = Pattern.compile("(.)\\1{3,}");
		UPPERCASE = Pattern.compile("[A-Z]");
		LOWERCASE = Pattern.compile("[a-z]");
		DIGIT = Pattern.compile("\\d");
		SPECIAL = Pattern.compile("[~!@#$%^*()\\{\\}\\.]");
		ILLEGAL_CHARS = Pattern.compile("[`'&\" \\\\]");
		// Any digit appearing three or more times in a row, such as "1112".
		REPEATING_DIGITS = Pattern.compile("\\d*(\\d)\\1{2,}\\d*");
		COMBINATION_PIN = Pattern.compile("1212|2580");
	}

	public static PasswordError validatePassword(String input, String username) {
		// Check for length
		int pwdLen = input.length();
		PasswordError toRet;
		// Lengths from 8 to 25 inclusive pass.
		if (pwdLen < 8 || pwdLen > 25) {
			toRet = PasswordError.INVALID_LENGTH;
		} else {
			
			// Makes sure password contains all required character types
			Matcher upperMatch = UPPERCASE.matcher(input);
			Matcher lowerMatch = LOWERCASE.matcher(input);
			Matcher digitMatch = DIGIT.matcher(input);
			Matcher specMatch = SPECIAL.matcher(input);

			boolean isMissingNeededChars = false;
			// A digit or a special character is enough; only when both are absent does this count
			// as missing.
			if (!digitMatch.find() && !specMatch.find()) {
				isMissingNeededChars = true;
			}
			// Needs an uppercase letter, a lowercase letter, and a digit or special character;
			// "Abcdefg1" passes this step.
			if (!upperMatch.find() || !lowerMatch.find() || isMissingNeededChars) {
				toRet = PasswordError.NO_MANDATORY_CHARACTERS;
			} else {
				Matcher repeatMatch = REPEATING_CHARS.matcher(input);
				Matcher illegalMatch = ILLEGAL_CHARS.matcher(input);

				if (repeatMatch.find()) {
					toRet = PasswordError.TOO_MANY_REPEATING;
				} else if (illegalMatch.find()) {
					toRet = PasswordError.CONTAINS_ILLEGAL_CHARACTERS;
				} else {
					boolean containsSequence = false;
					// Slides a four-character window along the input, so "ab1234" hits "1234".
					// Windows that are not all digits are skipped before the helpers are called,
					// which keeps them from throwing.
					for (int i = 0; i <= input.length() - 4; i++) {
						String curr = input.substring(i, i + 4);
						if (curr.matches("[\\d]{4}") && (isAscendingSequence(curr) || isDescendingSequence(curr))) {
							containsSequence = true;
							break;
						}
					}

					if (containsSequence) {
						toRet = PasswordError.CONSECUTIVE;
					} else {
						toRet = PasswordError.VALID;
					}
				}
			}
		}

		if (toRet == PasswordError.VALID) {
			// Rejects the password if it contains any three-character substring of the username,
			// matched case-sensitively. Usernames shorter than three characters are never checked.
			for (int i = 0; i <= username.length() - 3; i++) {
				String toCheck = username.substring(i, i + 3);
				if (input.contains(toCheck)) {
					return PasswordError.PART_OF_USERNAME;
				}
			}
		}

		return toRet;
	}

	/**
	 * Validates a password entry as well as confirmation entry. Entry fails if
	 * either are invalid.
	 *
	 * @param input
	 *            The password initial entry
	 * @param confirm
	 *            The confirmed password entry
	 * @param username
	 *            The username associated with the new password
	 * @return the password error, or DO_NOT_MATCH if a valid password differs
	 *         from its confirmation
	 */
	public static PasswordError validateConfirmed(String input, String confirm, String username) {
		PasswordError err = validatePassword(input, username);
		// A mismatch is reported only when the password itself is valid; otherwise its own error
		// wins.
		if (err == PasswordError.VALID && !input.equals(confirm)) {
			return PasswordError.DO_NOT_MATCH;
		}
		return err;
	}

	/**
	 * Validate a proposed 4-digit PIN
	 */
	public static PinCodeError validatePin(final String pin) {
		PinCodeError toRet;
		if (!TextUtils.isDigitsOnly(pin)) {
			toRet = PinCodeError.INVALID;
		} else if (pin.length() != 4) {
			toRet = PinCodeError.INVALID;
		} else if (isAscendingSequence(pin)) {
			toRet = PinCodeError.CONSECUTIVE_ASCENDING;
		} else if (isDescendingSequence(pin)) {
			toRet = PinCodeError.CONSECUTIVE_DESCENDING;
		} else if (REPEATING_DIGITS.matcher(pin).find()) {
			toRet = PinCodeError.CONSECUTIVE_RECURRING;
		} else if (COMBINATION_PIN.matcher(pin).find()) {
			toRet = PinCodeError.NUMBER_COMBINATION_NOT_ALLOWED;
		} else {
			toRet = PinCodeError.VALID;
		}
		return toRet;
	}

	private static boolean isAscendingSequence(String input) {
		requireFourDigits(input);

		// Compares character codes, and digits are contiguous, so "3456" counts; there is no
		// wraparound, so "8901" does not.
		return input.charAt(0) == input.charAt(1) - 1 && input.charAt(1) == input.charAt(2) - 1 && input.charAt(2) == input.charAt(3) - 1;
	}

	private static boolean isDescendingSequence(String input) {
		requireFourDigits(input);

		return input.charAt(0) == input.charAt(1) + 1 && input.charAt(1) == input.charAt(2) + 1 && input.charAt(2) == input.charAt(3) + 1;
	}

	private static void requireFourDigits(String input) {
		// Enforces digits as well as length, even though the message mentions only length.
		if (!input.matches("[\\d]{4}")) {
			throw new IllegalArgumentException("assumes string has length 4");
		}
	}
}

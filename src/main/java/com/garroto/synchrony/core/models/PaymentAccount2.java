/*
 * Builds a payment-account record from a tender and converts it to and from JSON with Gson, which
 * uses the SerializedName keys as field names. The constructor stores the account number as its
 * length, a dash, and then the last four digits, or the whole number when lastFourDigits returns
 * null. getMaskedNumber and getAccountLength split that stored form back into its two parts.
 */
package com.garroto.synchrony.core.models;

import com.garroto.accounts.models.Tender;
import com.garroto.base.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentAccount2 {

	@SerializedName(value = "TYPE")
	public String type;

	@SerializedName(value = "NICKNAME")
	public String nickname;

	@SerializedName(value = "ACCTNUM")
	private String accountNumber;
	
	@SerializedName(value = "ACCTTYPE")
	private String accountType;
	
	private final static Pattern HASH_PATTERN = Pattern.compile("#(.+)");
	/**
	 * Greedy, so group one runs to the last dash: "16-1234" yields "16" and "1234".
	 */
	private final static Pattern DASH_PATTERN = Pattern.compile("(.+)-(.+)");

	/**
	 * Types of account.
	 */
	public static enum AccountType {
		UNKNOWN(""), 
		SYNCHRONY("SYNC"), 
		CORN("CORN");

		final String code;

		private AccountType(String code) {
			this.code = code;
		}

		/**
		 * @param code
		 *            the string to lookup
		 * @return the AccountType with the specified code, or UNKNOWN if
		 *         none exists
		 */
		public static AccountType fromCode(String code) {
			// A null or unmatched code falls back to UNKNOWN, and an empty code matches UNKNOWN
			// itself.
			AccountType result = AccountType.UNKNOWN;
			for (AccountType type : AccountType.values()) {
				if (type.code.equals(code)) {
					result = type;
					break;
				}
			}
			return result;
		}
	}

	public PaymentAccount2(Tender medium, String accountNumber, String accountNickname, AccountType accountType) {
		super();
		this.type = accountType.code;
		this.nickname = accountNickname;
		// add length indicator and dash
		String last4 = StringUtils.lastFourDigits(accountNumber);
		// When lastFourDigits gives "1234" for a 16-character number, the stored value is
		// "16-1234".
		int acctLength = accountNumber.length();
		if(last4 != null)
			this.accountNumber = acctLength + "-" + last4;
		else
			this.accountNumber = acctLength + "-" + accountNumber;
		this.accountType = PaymentAccount2.extractName(medium);
	}

	public static PaymentAccount2 fromJson(String jsonEnvelope) {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		return gson.fromJson(jsonEnvelope, PaymentAccount2.class);
	}

	@Override
	public String toString() {
		com.google.gson.Gson gson = new com.google.gson.Gson();
		return gson.toJson(this);
	}
	
	/**
	 * @return account type value
	 */
	public final String getAccountType() {
		return this.accountType != null ? this.accountType : "";
	}
	
	public final String getMaskedNumber() {
		if (this.accountNumber != null) {
			Matcher m = DASH_PATTERN.matcher(this.accountNumber);
			if (m.find())
				return m.group(2);
		}
		return "";
	}
	
	public final int getAccountLength() {
		if (this.accountNumber != null) {
			Matcher m = DASH_PATTERN.matcher(this.accountNumber);
			// parseInt throws if the text before the last dash is not a number, which can happen
			// with values loaded through fromJson.
			if (m.find())
				return Integer.parseInt(m.group(1));
		}
		return 0;
	}
	
	
	public static String extractName(Tender tender) {
		String name = "";
		// Keeps the text after the first '#', so "Card #Store" gives "Store"; a name without '#'
		// is returned whole.
		Matcher m = HASH_PATTERN.matcher(tender.getDisplayName());
		if(m.find())
			name = m.group(1);
		else
			name = tender.getDisplayName();
		return name;
	}

}

package com.lorvolor.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lorvolor.android.core.domain.PaymentAccount;
import com.lorvolor.android.core.domain.account.AdditionalData;
import com.lorvolor.android.core.domain.account.PaymentAccountData;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;

/**
 * Utility methods for PaymentAccounts
 * 
 */
public class PaymentAccountUtils {
	private static final String TAG = "com.lorvolor.android.common.util.PaymentAccountUtils";

	private static final String DEFAULT_ACCOUNT_KEY = "account.default";
	private static final String META_DATA_MASKED_ACCOUNT_NO_KEY = "MASKED_CARD_NUMBER";
	private static final String ACCOUNT_CACHE_PREFERENCE = "com.lorvolor.android.payment.account";

	/**
	 * Construct a hash value of the networkTypeUri, paymentAccountTypeUri, and
	 * maskedAccountNumber, then store it in SharedPreferences to keep track of
	 * what the default account is. Since we don't want to cache the entire
	 * PaymentAccount, we store only the digest, which is an one-way operation.
	 * 
	 * @param context
	 * @param paymentAccount
	 * @return true when the caching has succeeded
	 */
	public static boolean cacheDefaultPaymentAccount(Context context,
			PaymentAccount paymentAccount) {
		boolean cachingSucceded = false;
		SharedPreferences accountPreference = context.getSharedPreferences(
				ACCOUNT_CACHE_PREFERENCE, Context.MODE_PRIVATE);

		try {
			MessageDigest messageDigest = MessageDigest
					.getInstance("SHA-256");

			// The digest order (network type URI, account type URI, masked number) must match what
			// the retrieve methods compute, or no account will match. A null field throws
			// NullPointerException, which is not caught.
			messageDigest.update(paymentAccount.getPaymentAccountNetworkTypeUri().getBytes("UTF-8"));
			messageDigest.update(paymentAccount.getPaymentAccountTypeUri().getBytes("UTF-8"));
			messageDigest.update(paymentAccount.getMaskedAccountNumber().getBytes("UTF-8"));

			// Base64.DEFAULT appends a line break. The retrieve methods encode with the same flag,
			// so the strings still compare equal.
			String dignestString = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);

			accountPreference
					.edit()
					.putString(DEFAULT_ACCOUNT_KEY, dignestString)
					.commit();

			// The boolean from commit() is ignored, so true means the digest was computed, not
			// that it was stored.
			cachingSucceded = true;
		} catch (NoSuchAlgorithmException noSuchAlgorithmException) {
			// should not happen if you know your algorithm name
			noSuchAlgorithmException.getMessage();
		} catch (UnsupportedEncodingException unsupportedEncodingException) {
			// should not happen if you know your character encoding.
			unsupportedEncodingException.getMessage();
		}

		return cachingSucceded;
	}

	/**
	 * Construct a hash value of the paymentAccountNetworkTypeUri,
	 * paymentAccountTypeUri, and maskedAccountNumber extracted from the
	 * PaymentAccountData meta-data, then store it in SharedPreferences to keep
	 * track of what the default account is. Since we don't want to cache the
	 * entire PaymentAccount, we store only the digest, which is an one-way
	 * operation.
	 * 
	 * @param context
	 * @param paymentAccountData
	 * @return
	 */
	public static boolean cacheDefaultPaymentAccountData(Context context,
			PaymentAccountData paymentAccountData) {
		SharedPreferences accountPreference = context.getSharedPreferences(
				ACCOUNT_CACHE_PREFERENCE, Context.MODE_PRIVATE);

		try {
			MessageDigest messageDigest = MessageDigest
					.getInstance("SHA-256");

			messageDigest.update(paymentAccountData
					.getPaymentAccountNetworkTypeUri().getBytes("UTF-8"));
			messageDigest.update(paymentAccountData
					.getPaymentAccountTypeUri().getBytes("UTF-8"));

			boolean keyFound = false;

			// The key is matched ignoring case, and only the first match is hashed.
			for (AdditionalData additionalData : paymentAccountData
					.getAdditionalData()) {
				String key = additionalData.getKey();
				if ((key != null)
						&& (key.equalsIgnoreCase(META_DATA_MASKED_ACCOUNT_NO_KEY))) {
					keyFound = true;
					String maskedAccountNumber = additionalData
							.getValue();
					messageDigest.update(maskedAccountNumber.getBytes("UTF-8"));
					break;
				}
			}

			// Without the masked number nothing is stored, and any earlier cached default stays.
			if (keyFound == true) {
				String dignestString = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);

				accountPreference
						.edit()
						.putString(DEFAULT_ACCOUNT_KEY, dignestString)
						.commit();

				return true;
			} else {
				String format = "Cannot find %s among AdditionalData keys";
				format = String.format(format,
						META_DATA_MASKED_ACCOUNT_NO_KEY);
				return false;
			}
		} catch (NoSuchAlgorithmException noSuchAlgorithmException) {
			// should not happen if you know your algorithm name
			noSuchAlgorithmException.getMessage();
		} catch (UnsupportedEncodingException unsupportedEncodingException) {
			// should not happen if you know your character encoding.
			unsupportedEncodingException.getMessage();
		}

		return false;
	}

	/**
	 * Retrieve the default PaymentAccount of a given list.
	 * 
	 * @param context
	 * @param accounts
	 *            a list of PaymentAccount to be searched against a cached digest
	 * @return the matching PaymentAccount.
	 */
	public static PaymentAccount retrieveDefaultPaymentAccount(Context context,
			List<? extends PaymentAccount> accounts) {
		SharedPreferences accountPreference = context.getSharedPreferences(
				ACCOUNT_CACHE_PREFERENCE, Context.MODE_PRIVATE);

		String cachedDefaultDigestString = accountPreference.getString(
				DEFAULT_ACCOUNT_KEY, null);

		if (cachedDefaultDigestString == null) {
			return null;
		}

		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("SHA-256");

			// digest() resets the MessageDigest, so one instance can be reused for each account in
			// the loop. The first match wins, and an empty list returns null.
			for (PaymentAccount paymentAccount : accounts) {
				messageDigest.update(paymentAccount.getPaymentAccountNetworkTypeUri().getBytes("UTF-8"));
				messageDigest.update(paymentAccount.getPaymentAccountTypeUri().getBytes("UTF-8"));

				messageDigest.update(paymentAccount.getMaskedAccountNumber().getBytes("UTF-8"));
				String dignestString = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);

				if (cachedDefaultDigestString.equals(dignestString)) {
					return paymentAccount;
				}
			}

			return null;
		} catch (NoSuchAlgorithmException noSuchAlgorithmException) {
			// should not happen if you know your algorithm name
			noSuchAlgorithmException.getMessage();
		} catch (UnsupportedEncodingException unsupportedEncodingException) {
			// should not happen if you know your character encoding.
			unsupportedEncodingException.getMessage();
		}

		return null;
	}

	/**
	 * Retrieve the default PaymentAccountData of the given list.
	 * 
	 * @param context
	 * @param paymentAccountDataList
	 *            a list of PaymentAccountData to be searched against a cached
	 *            digest.
	 * @return the matching PaymentAccountData.
	 */
	public static PaymentAccountData retrieveDefaultPaymentAccountData(
			Context context,
			List<? extends PaymentAccountData> paymentAccountDataList) {
		SharedPreferences accountPreference = context.getSharedPreferences(
				ACCOUNT_CACHE_PREFERENCE, Context.MODE_PRIVATE);

		String cachedDefaultDigestString = accountPreference.getString(
				DEFAULT_ACCOUNT_KEY, null);

		if (cachedDefaultDigestString == null) {
			return null;
		}

		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest
					.getInstance("SHA-256");

			// Both cache methods write to the same key. A PaymentAccountData therefore matches a
			// digest cached from a PaymentAccount when its masked-number value is the same.
			for (PaymentAccountData paymentAccountData : paymentAccountDataList) {
				messageDigest.update(paymentAccountData
						.getPaymentAccountNetworkTypeUri().getBytes("UTF-8"));
				messageDigest.update(paymentAccountData
						.getPaymentAccountTypeUri().getBytes("UTF-8"));

				for (AdditionalData additionalData : paymentAccountData
						.getAdditionalData()) {
					String key = additionalData.getKey();
					if ((key != null)
							&& (key.equalsIgnoreCase(META_DATA_MASKED_ACCOUNT_NO_KEY))) {
						String maskedAccountNumber = additionalData
								.getValue();
						messageDigest.update(maskedAccountNumber
								.getBytes("UTF-8"));
						break;
					}
				}
				// An entry without the masked-number key is hashed over the two URIs alone.
				String dignestString = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT);

				if (cachedDefaultDigestString.equals(dignestString)) {
					return paymentAccountData;
				}
			}

			return null;
		} catch (NoSuchAlgorithmException noSuchAlgorithmException) {
			// should not happen if you know your algorithm name
			noSuchAlgorithmException.getMessage();
		} catch (UnsupportedEncodingException unsupportedEncodingException) {
			// should not happen if you know your character encoding.
			unsupportedEncodingException.getMessage();
		}

		return null;
	}

	/**
	 * to remove a cached default payment account digest
	 * 
	 * @param context
	 * @return true when a cached digest is indeed removed
	 */
	public static boolean removeCachedDefaultPaymentAccount(Context context) {
		SharedPreferences accountPreference = context.getSharedPreferences(
				ACCOUNT_CACHE_PREFERENCE, Context.MODE_PRIVATE);
		// This returns false when no default has been cached.
		if (accountPreference.contains(DEFAULT_ACCOUNT_KEY)) {
			accountPreference.edit().remove(DEFAULT_ACCOUNT_KEY).commit();
			return true;
		}
		return false;
	}
}

/*
 * Persists the user's default payment account, plus login, registration, whitelist and
 * retrieved-offer flags, in one private SharedPreferences file that each method opens by the same
 * name on every call. saveDefaultAccount writes seven account strings and clearDefaultAccount
 * removes those same seven. hasDefaultAccount and isDefaultAccount read them back, and they also
 * need the separate accounts-exist flag that setAccountsExist sets. Login state is stored as an
 * integer code and mapped back through LoginState.fromCode. Retrieved offer ids are kept as a
 * Gson-encoded JSON set, which addRetrievedOffer reads, extends and rewrites in full.
 */
package com.garroto.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.AccountType;
import com.garroto.base.errors.UnhandledSdkException;
import com.garroto.offers.model.Offer2;

import java.util.HashSet;
import java.util.Set;

/**
 * A class that is designed to manage the information about the default account.
 * Shared preferences are primarily used by this class
 */
public final class DefaultAccountPrefs {

    // Key for storing the default account.
    private static final String PREFERENCE_DEFAULT_ACCOUNT_KEY = "com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY";

    /**
     * Set by setAccountsExist and cleared by clearAccountsExist; while it is false or absent,
     * hasDefaultAccount returns false even when every account string is stored.
     */
    private static final String KEY_ACCOUNTS_EXIST = "KEY_ACCOUNTS_EXIST";
    private static final String KEY_SHOW_REGISTRATION_COMPLETE = "KEY_SHOW_REGISTRATION_COMPLETE";
    private static final String KEY_NEEDS_TO_REGISTER = "KEY_NEEDS_TO_REGISTER";

    // Account info
    private static final String KEY_NICKNAME = "KEY_NICKNAME";
    private static final String KEY_NETWORK_NAME = "KEY_NETWORK_NAME";
    private static final String KEY_MASKED_NUMBER = "KEY_MASKED_NUMBER";
    private static final String KEY_MASKED_CARD_NUMBER = "KEY_MASKED_CARD_NUMBER";
    private static final String KEY_ACCOUNT_TYPE_URI = "KEY_ACCOUNT_TYPE_URI";
    private static final String KEY_NETWORK_TYPE_URI = "KEY_NETWORK_TYPE_URI";
    private static final String KEY_LOGO_URL = "KEY_LOGO_URL";
    private static final String KEY_HAS_LOGGED_IN = "KEY_HAS_LOGGED_IN";
    private static final String KEY_HAS_SEEN_WHITELISTING_THANKS = "KEY_HAS_SEEN_WHITELISTING_THANKS";
    /**
     * Holds the email string passed to setWhitelistEmail; hasWhitelistEmail treats any non-empty
     * value as true.
     */
    private static final String KEY_HAS_PROVIDED_WHITELIST_EMAIL = "KEY_HAS_PROVIDED_WHITELIST_EMAIL";
    private static final String KEY_LAST_USED_PAY_MODE_SCAN = "KEY_LAST_USED_PAY_MODE_SCAN";

    // JSON list of retrieved offer ids
    private static final String KEY_RETRIEVED_OFFERS = "KEY_RETRIEVED_OFFERS";

    /**
     * LoginState values indicate the state of the user's login activity on this device.
     * The integer values are the ones persisted in SharedPreferences.
     */
    public enum LoginState {
        /**
         * DEVICE_DISABLED keeps code 2, and fromCode still maps 2 to it, so a stored 2 decodes to
         * this constant rather than to LOGIN_UNKNOWN.
         */
        HAS_LOGGED_IN(0), HAS_NOT_LOGGED_IN(1), @Deprecated
        DEVICE_DISABLED(2), LOGIN_UNKNOWN(3);

        /**
         * This is the value persisted by setLoginState, and it must stay in step with the cases in
         * fromCode, which switches on literals rather than reading this field.
         */
        public final int code;

        LoginState(int code) {
            this.code = code;
        }

        /**
         * Maps a stored integer back to a state; any code other than 0, 1 or 2, for example 3 or
         * 7, becomes LOGIN_UNKNOWN. getLoginState also passes LOGIN_UNKNOWN's code as the default,
         * so a device with nothing stored decodes to LOGIN_UNKNOWN as well.
         */
        public static LoginState fromCode(int code) {
            LoginState stateValue;

            switch (code) {
                case 0:
                    stateValue = HAS_LOGGED_IN;
                    break;
                case 1:
                    stateValue = HAS_NOT_LOGGED_IN;
                    break;
                case 2:
                    stateValue = DEVICE_DISABLED;
                    break;
                default:
                    stateValue = LOGIN_UNKNOWN;
            }
            return stateValue;
        }
    }

    /**
     * A null from any getter is passed to putString, which SharedPreferences treats as removing
     * that key; if it is one of the five keys hasDefaultAccount checks, that method then reports
     * false.
     */
    public static void saveDefaultAccount(Context context, AccountInfo account) {
        String nickname = account.getDisplayName();
        String networkName = account.getNetworkTypeDescription();
        String maskedNumber = account.getMaskedNumber();
        String maskedCardNumber = account.getMaskedCardNumber();
        String accountTypeURI = account.getPaymentAccountTypeUri2();
        String networkTypeURI = account.getNetworkTypeUri();
        String logoUrl = account.getImagePath();

        new StringBuilder("setDefaultAccount: ").append(maskedNumber).append(",").append(accountTypeURI).append(",").append(networkTypeURI);

        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(KEY_NICKNAME, nickname);
        editor.putString(KEY_NETWORK_NAME, networkName);
        editor.putString(KEY_MASKED_NUMBER, maskedNumber);
        editor.putString(KEY_MASKED_CARD_NUMBER, maskedCardNumber);
        editor.putString(KEY_ACCOUNT_TYPE_URI, accountTypeURI);
        editor.putString(KEY_NETWORK_TYPE_URI, networkTypeURI);
        editor.putString(KEY_LOGO_URL, logoUrl);
        // commit writes before returning, and its boolean success result is not checked.
        editor.commit();
    }

    /**
     * Removes exactly the seven keys saveDefaultAccount writes, leaving the accounts-exist, login,
     * registration, whitelist and offer entries untouched.
     */
    public static void clearDefaultAccount(Context context) {

        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.remove(KEY_NICKNAME);
        editor.remove(KEY_NETWORK_NAME);
        editor.remove(KEY_MASKED_NUMBER);
        editor.remove(KEY_MASKED_CARD_NUMBER);
        editor.remove(KEY_ACCOUNT_TYPE_URI);
        editor.remove(KEY_NETWORK_TYPE_URI);
        editor.remove(KEY_LOGO_URL);
        editor.commit();
    }

    /**
     * Matches on three fields only: masked card number, account type URI and network type URI.
     * Display name, network name and logo are not compared. It throws IllegalArgumentException
     * when any of the three is null on the account, before preferences are read.
     */
    public static boolean isDefaultAccount(final Context context, final AccountInfo account) {
        String maskedAccountNumber = account.getMaskedCardNumber();
        String accountTypeURI = account.getPaymentAccountTypeUri2();
        String networkTypeURI = account.getNetworkTypeUri();

        if (maskedAccountNumber == null || networkTypeURI == null || accountTypeURI == null) {
            throw new IllegalArgumentException("account type or number must not be null");
        }

        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);

        Boolean hasDefaultAccount = hasDefaultAccount(context);

        // equals is called on the non-null account value, so a missing stored value yields false
        // instead of throwing.
        Boolean isNumberDefault = maskedAccountNumber.equals(sharedPreferences.getString(KEY_MASKED_CARD_NUMBER, null));
        Boolean isTypeDefault = accountTypeURI.equals(sharedPreferences.getString(KEY_ACCOUNT_TYPE_URI, null));
        Boolean isNetworkDefault = networkTypeURI.equals(sharedPreferences.getString(KEY_NETWORK_TYPE_URI, null));
        // hasDefaultAccount checks for KEY_MASKED_NUMBER, while the number comparison above reads
        // KEY_MASKED_CARD_NUMBER; saveDefaultAccount writes both together.
        return hasDefaultAccount && isNumberDefault && isTypeDefault && isNetworkDefault;
    }

    public static String getLogoUrl(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_LOGO_URL, null);
    }

    /**
     * Throws UnhandledSdkException through getPrivateValue when no account type URI is stored, for
     * example before saveDefaultAccount or after clearDefaultAccount.
     */
    public static AccountType getAccountType(Context context) {
        String accountTypeURI = getPrivateValue(context, KEY_ACCOUNT_TYPE_URI);
        return AccountType.fromUri(accountTypeURI);
    }

    /**
     * Unlike getLogoUrl, which returns null for a missing key, this throws UnhandledSdkException,
     * so callers must only use it for keys that have been saved.
     */
    public static String getPrivateValue(Context context, String key) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        String value = sharedPreferences.getString(key, null);

       if (value == null) {
           throw new UnhandledSdkException();
       }

        return value;
    }

    /**
     * True only when five of the seven account keys exist and the accounts-exist flag is true; the
     * masked card number and the logo URL are not required.
     */
    public static boolean hasDefaultAccount(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);

        Boolean hasNickname = sharedPreferences.contains(KEY_NICKNAME);
        Boolean hasNetworkName = sharedPreferences.contains(KEY_NETWORK_NAME);
        Boolean hasMaskedNumber = sharedPreferences.contains(KEY_MASKED_NUMBER);
        Boolean hasNetworkURI = sharedPreferences.contains(KEY_NETWORK_TYPE_URI);
        Boolean hasAccountURI = sharedPreferences.contains(KEY_ACCOUNT_TYPE_URI);

        return hasNickname && hasNetworkName && hasMaskedNumber && hasNetworkURI && hasAccountURI && hasAccountsExist(context);
    }

    public static void setAccountsExist(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_ACCOUNTS_EXIST, true).commit();
    }

    /**
     * Stores false rather than removing the key; hasAccountsExist returns false in either case.
     */
    public static void clearAccountsExist(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_ACCOUNTS_EXIST, false).commit();
    }

    public static boolean hasAccountsExist(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_ACCOUNTS_EXIST, false);
    }

    public static void setLoginState(Context context, LoginState state) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the enum's code field, not its ordinal or name, so reordering the constants does
        // not change what is persisted.
        editor.putInt(KEY_HAS_LOGGED_IN, state.code).commit();
    }

    public static LoginState getLoginState(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        return LoginState.fromCode(sharedPreferences.getInt(KEY_HAS_LOGGED_IN, LoginState.LOGIN_UNKNOWN.code));
    }

    public static void setRegistrationComplete(Context context, boolean registrationComplete) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_SHOW_REGISTRATION_COMPLETE, registrationComplete).commit();
    }

    public static boolean isRegistrationComplete(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_SHOW_REGISTRATION_COMPLETE, false);
    }

    public static boolean hasSeenWhitelistingThanks(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_HAS_SEEN_WHITELISTING_THANKS, false);
    }

    public static void setNeedsToRegister(Context context, boolean registered) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_NEEDS_TO_REGISTER, registered).commit();
    }

    public static boolean hasWhitelistEmail(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        // An absent key defaults to the empty string, so this stays false until setWhitelistEmail
        // stores a non-empty value.
        return sharedPreferences.getString(KEY_HAS_PROVIDED_WHITELIST_EMAIL, "").length() > 0;
    }

    public static void setWhitelistEmail(Context context, String email) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_HAS_PROVIDED_WHITELIST_EMAIL, email).commit();
    }

    public static String getWhitelistEmail(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        // Returns the empty string rather than null when nothing is stored.
        return sharedPreferences.getString(KEY_HAS_PROVIDED_WHITELIST_EMAIL, "");
    }

    public static void setLastUsedPayModeScan(Context context, boolean lastUsedScan) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_LAST_USED_PAY_MODE_SCAN, lastUsedScan).commit();
    }

    /**
     * Loads the current set, adds the id and rewrites the whole JSON. Adding an id that is already
     * recorded leaves the set as it was, although the same JSON is still written again.
     */
    public static void addRetrievedOffer(Context context, Offer2 offer) {
        Set<String> offers = getRetrievedOffers(context);
        offers.add(offer.getId());

        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The set is encoded as a JSON array of strings; for example, ids a and b become
        // ["a","b"], in HashSet iteration order.
        editor.putString(KEY_RETRIEVED_OFFERS, new com.google.gson.Gson().toJson(offers)).commit();
    }

    public static Set<String> getRetrievedOffers(Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_DEFAULT_ACCOUNT_KEY, Context.MODE_PRIVATE);
        String offersJSON = sharedPreferences.getString(KEY_RETRIEVED_OFFERS, null);
        if (offersJSON != null) {
            // The anonymous TypeToken subclass carries the HashSet<String> type, so Gson builds a
            // mutable HashSet that addRetrievedOffer can add to.
            return (Set<String>) new com.google.gson.Gson().fromJson(offersJSON, new com.google.gson.reflect.TypeToken<HashSet<String>>() {
            }.getType());
        }
        // Returns a fresh mutable set when nothing is stored, so addRetrievedOffer can add to it
        // directly.
        return new HashSet<>();
    }



}

/*
 * Static helpers that test payment accounts and tenders against fixed network and account type
 * URIs, and that pick the stored default account. Support is decided by matching a (network type
 * URI, account type URI) pair against a table of three pairs built once in the static block. The
 * AccountInfo and TenderType overloads read those URIs through different getters, but both go
 * through containsTypePair. The credit-target checks compare against one fixed pair ignoring case,
 * while the table lookup is case-sensitive.
 */
package com.garroto.base.util;

import android.content.Context;
import android.util.Pair;

import com.garroto.accounts.models.Account;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.Tender;
import com.garroto.base.DefaultAccountPrefs;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.transactionflow.PaymentInstrument;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AccountUtils {

    /**
     * Accepted (network type URI, account type URI) pairs, filled once in the static block and
     * read only through containsTypePair.
     */
    private final static List<Pair<String, String>> supportedPairs;

    static {
        // The capacity of 2 is only an initial size hint; the ArrayList grows to hold the three
        // pairs added below.
        supportedPairs = new ArrayList<Pair<String, String>>(2);
        supportedPairs
                .add(new Pair<String, String>("lorvolor:payment-account-management.networktype#CurrentC",
                        "lorvolor:payment-account-management.accounttype#Checking"));
        supportedPairs
                .add(new Pair<String, String>("lorvolor:payment-account-management.networktype#PLACH",
                        "lorvolor:payment-account-management.accounttype#PLACH"));
        supportedPairs
                .add(new Pair<String, String>("lorvolor:payment-account-management.networktype#MCX",
                        "lorvolor:payment-account-management.accounttype#MCX"));
    }

    /**
     * Returns the last account in list order that DefaultAccountPrefs reports as the default,
     * because the loop never breaks. If none matches, including for an empty list, the stored
     * default preference is cleared and null is returned.
     */
    public static AccountInfo pickValidAccount(Context context, List<AccountInfo> accounts) {
        AccountInfo defaultInfo = null;
        boolean foundAccount = false;


        for (final AccountInfo accountInfo : accounts) {
            if (DefaultAccountPrefs.isDefaultAccount(context, accountInfo)) {
                defaultInfo = accountInfo;
                foundAccount = true;
            }
        }

        if (!foundAccount) {
            defaultInfo = null;
            DefaultAccountPrefs.clearDefaultAccount(context);
        }

        return defaultInfo;
    }

	/**
	 * Exact, case-sensitive table lookup: networktype#MCX with accounttype#MCX is supported, but
	 * networktype#MCX with accounttype#Checking is not.
	 */
	public static boolean isSupportedAccount(final AccountInfo account) {
        return containsTypePair(account.getNetworkTypeUri(), account.getPaymentAccountTypeUri2());
	}

	/**
	 * True only for the Target network together with the CreditTarget account type, compared
	 * ignoring case; a null URI from either getter throws NullPointerException.
	 */
	public static boolean isCreditTargetTender(TenderType account) {
		return account.getNetworkType().getPaymentAccountNetworkTypeUri()
				.equalsIgnoreCase("lorvolor:payment-account-management.networktype#Target")
				&& account
						.getAccountType()
						.getPaymentAccountTypeUri()
						.equalsIgnoreCase(
								"lorvolor:payment-account-management.accounttype#CreditTarget");

	}

    /**
     * Same Target and CreditTarget test as the TenderType overload, reading both URIs directly
     * from the Tender.
     */
    public static boolean isCreditTargetTender(Tender tender) {
        return tender.getNetworkTypeUri().equalsIgnoreCase("lorvolor:payment-account-management.networktype#Target") && tender
                .getPaymentAccountTypeUri().equalsIgnoreCase("lorvolor:payment-account-management.accounttype#CreditTarget");
    }

    /**
     * TenderType counterpart of isSupportedAccount; the URIs come from the nested network and
     * account type objects.
     */
    public static boolean isSupportedTender(TenderType account) {
        return containsTypePair(account.getNetworkType().getPaymentAccountNetworkTypeUri(),
                account.getAccountType().getPaymentAccountTypeUri());
    }

    private static boolean containsTypePair(String networkType, String accountType) {
        // The Pair is built only for comparison: List.contains checks each entry with Pair.equals,
        // which compares both members.
        return supportedPairs.contains(new Pair<String, String>(networkType, accountType));
    }

    /**
     * Any Set passes the unchecked cast, so non-Tender elements fail only later, when read, with
     * ClassCastException. Null or any non-Set value gives a new empty HashSet.
     */
    @SuppressWarnings("unchecked")
	public static Set<Tender> asAccountSet(final Serializable serializable) {
        if (serializable instanceof Set<?>) {
            return (Set<Tender>) serializable;
        } else {
            return new HashSet<Tender>();
        }
	}

	/**
	 * Stores the instrument, wrapped in an Account, under its payment account URI, replacing any
	 * entry with that URI; a null instrument leaves the map unchanged.
	 */
	public static void addInstrumentAccount(final Map<String, com.garroto.accounts.models.AccountInfo> map,
			final PaymentInstrument paymentInstrument) {
		if (paymentInstrument != null) {
			map.put(paymentInstrument.getPaymentAccountUri(), new Account(paymentInstrument));
		}
	}

    /**
     * All five fields must be equal. Any null field on a list entry throws NullPointerException.
     */
    public static boolean containsAccount(List<AccountInfo> accounts, AccountInfo accountInfo) {
        // Returns at the first full match, and an empty list gives false. The comparison is
        // case-sensitive, and a null field on the searched accountInfo just fails the match.
        for (AccountInfo account : accounts) {
            if (account.getPaymentAccountUri().equals(accountInfo.getPaymentAccountUri())
                    && account.getDisplayName().equals(accountInfo.getDisplayName())
                    && account.getMaskedNumber().equals(accountInfo.getMaskedNumber())
                    && account.getPaymentAccountTypeUri2().equals(accountInfo.getPaymentAccountTypeUri2())
                    && account.getNetworkTypeUri().equals(accountInfo.getNetworkTypeUri())) {
                return true;
            }
        }
        return false;
    }
}

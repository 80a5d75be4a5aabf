/*
 * Service proxy for payment accounts. It loads all accounts, refreshes gift balances when asked,
 * and sorts the accounts by display name. It records in preferences whether any non-loyalty
 * account exists, then lets AccountUtils pick a valid account. Tender types sit in a static Guava
 * cache that all instances share, filled through the proxied facade. getTenderTypes unwraps
 * SdkException and LorvolorException from the cache's wrapper exceptions.
 */
package com.garroto.base.facade;

import android.content.Context;

import com.garroto.accounts.models.Account;
import com.garroto.accounts.models.AccountInfo;
import com.garroto.accounts.models.AccountType;
import com.garroto.base.DefaultAccountPrefs;
import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.api.AccountManagement;
import com.garroto.base.util.AccountUtils;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.account.PaymentAccountData;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.account.TenderTypeList;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.IPaymentAccountManagerFacade;
import com.lorvolor.android.core.facade.PaymentAccountManagerFacade;
import com.lorvolor.android.core.service.IPaymentAccountManagerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class PaymentAccountManager extends ServiceProxyBase<IPaymentAccountManagerFacade> implements AccountManagement {

	@Inject IPaymentAccountManagerService service;

	/**
	 * Static, so all instances share it; it holds at most one entry, dropped ten minutes after it
	 * was written or earlier by clearCache.
	 */
	private static com.google.common.cache.Cache<String, TenderTypeList> tenderTypesCache = com.google.common.cache.CacheBuilder.newBuilder()
			.expireAfterWrite(10L, TimeUnit.MINUTES).maximumSize(1L).build();

	@Override
	protected IPaymentAccountManagerFacade createFacade () {
		return new PaymentAccountManagerFacade(service);
	}

	@Inject
	public PaymentAccountManager(Context context) {
		super(context);
	}

	public static void clearCache() {
		tenderTypesCache.invalidateAll();
	}

	@Override
	protected final String getServiceName() {
		return "paymentaccount";
	}

	@Override
	protected final Class<IPaymentAccountManagerFacade> getFacadeClass() {
		return IPaymentAccountManagerFacade.class;
	}

	@Override
	public final List<AccountInfo> getAccounts( boolean fetchAdditionalInfo ) {
		// Always passes true to the facade; fetchAdditionalInfo only controls the gift balance
		// refresh below.
		List<PaymentAccountData> accountList = facade.retrieveAllPaymentAccounts(true);

		List<AccountInfo> accounts = new ArrayList<AccountInfo>(accountList.size());
		for(PaymentAccountData accountData : accountList){
			Account account = new Account(accountData);
			// Update balance for gift accounts.
			if(fetchAdditionalInfo && (AccountType.fromUri(account.paymentAccountTypeUri) == AccountType.GIFT))
			{
				// A failed balance refresh for one gift account is swallowed, so the other
				// accounts still load.
				try
				{
					account.setBalance(facade.refreshPaymentAccountBalance(accountData.getPaymentAccountUri()));
				}
				catch (Exception e)
				{
					// the account is kept without a refreshed balance
				}
			}
			accounts.add(account);
		}

		if(accounts.size()>0)
		{
			// Ordering ignores case: "Visa" and "amex" compare as "visa" and "amex", so amex comes
			// first.
			Collections.sort(accounts, new Comparator<AccountInfo>() {
			    @Override
			    public int compare(AccountInfo s1, AccountInfo s2) {
			        return s1.getDisplayName().toLowerCase().compareTo(
							s2.getDisplayName().toLowerCase());
			    } 
			});
		}

		// The flag is set only when at least one non-loyalty account exists; an empty or
		// loyalty-only list clears it.
		if(accounts.size()>0 && hasActiveAccounts(accounts))
		{
			DefaultAccountPrefs.setAccountsExist(context);
		}
		else
		{
			DefaultAccountPrefs.clearAccountsExist(context);
		}
		// Runs after sorting, so it receives the accounts in display-name order.
		AccountUtils.pickValidAccount(context, accounts);
		return accounts;
	}

	/**
	 * True when at least one account is not a loyalty account; the loop always scans the whole
	 * list.
	 */
	private static boolean hasActiveAccounts(List<AccountInfo> accounts)
	{
		int activePayments = 0;
		for(AccountInfo account : accounts)
		{
			if(!account.isLoyalty())
			{
				activePayments++;
			}
		}
		return activePayments > 0;
	}

	@Override
	public TenderType getTenderType ( String tenderType, String tenderSubType )  {
		return facade.retrieveSpecificSupportedTenderType(tenderType, tenderSubType);
	}

	@Override
	public TenderTypeList getTenderTypes ()  {
		try {
			// On a miss, the cache runs the loader and stores its result under this single fixed
			// key; later calls within ten minutes reuse the cached value.
			return tenderTypesCache.get("TENDERTYPES", new TenderTypesCallable());
		} catch (SdkException e) {
			throw e;
		} catch (LorvolorException e) {
			throw e;
		} catch (Exception e) {
			// Load failures reach here wrapped by the cache, so the cause is checked for the two
			// known exception types; anything else becomes a generic SdkException.
			Throwable cause = e.getCause();
			if (cause instanceof SdkException)
				throw (SdkException) cause;
			if (cause instanceof LorvolorException)
				throw (LorvolorException) cause;
			throw new SdkException.SdkExceptionBuilder().build();
		}
	}

	@Override
	public AccountInfo updateAccount (AccountInfo account) {

		// Updates the balance on the given object and returns that same instance.
		account.setBalance(facade.refreshPaymentAccountBalance(account.getPaymentAccountUri()));

		return account;
	}

	private final class TenderTypesCallable implements Callable<TenderTypeList> {
		@Override
		public TenderTypeList call() {
			// As an inner class, it calls this instance's proxied facade, so load errors are
			// already converted to SdkException.
			return facade.retrieveAllTenderTypes();
		}
	}

}

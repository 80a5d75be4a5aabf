package com.garroto.base.facade.api;

import com.garroto.accounts.models.AccountInfo;
import com.lorvolor.android.core.domain.account.TenderType;
import com.lorvolor.android.core.domain.account.TenderTypeList;

import java.util.List;

/**
 * Account and tender type operations.
 */
public interface AccountManagement {
	
	/**
	 * get a specific TenderType details.
	 * 
	 * @return a TenderType object
	 */
	public TenderType getTenderType(String tenderTypeId,String status);
	
	/**
	 * update an existing account
	 * 
	 * @param updateAccount
	 * @return AccountInfo
	 */
	public AccountInfo updateAccount(AccountInfo updateAccount);
	
	/**
	 * get the list of accounts
	 * 
	 * @param activeTenderTypeNeeded
	 * @return list of AccountInfo
	 */
	public List<AccountInfo> getAccounts(boolean activeTenderTypeNeeded);
	
	/**
	 * get the list of TenderTypes
	 * 
	 * @return TenderTypeList
	 */
	public TenderTypeList getTenderTypes();
	
}

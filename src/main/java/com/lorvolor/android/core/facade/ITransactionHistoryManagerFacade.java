package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.Transaction;
import com.lorvolor.android.core.domain.TransactionList;

import java.util.Date;

/**
 * Deprecated interface; the receipt and transaction flow facades return the same history with
 * split tender data.
 */
@Deprecated
public interface ITransactionHistoryManagerFacade {

	/**
	 * Retrieves transaction details for a given transaction
	 * 
	 * @param transactionID
	 * @return transaction details (without splitTender)
	 */
	public Transaction getTransaction(String transactionID);

	/**
	 * Retrieves transaction history for given user
	 * 
	 * @param pageNumber
	 * @param pageSize
	 * @return transaction list (without splitTender)
	 */
	public TransactionList getTransactionHistoryByUser(int pageNumber, int pageSize);

	/**
	 * Retrieves transaction history for given user between start date and end
	 * date
	 * 
	 * @param pageNumber
	 * @param pageSize
	 * @param startDate
	 * @param endDate
	 * @return transaction list (without splitTender)
	 */
	public TransactionList getTransactionHistoryByUser(int pageNumber, int pageSize, Date startDate,
													   Date endDate);

	/**
	 * Retrieves transaction history for given user and merchant
	 * 
	 * @param merchantID
	 * @param pageNumber
	 * @param pageSize
	 * @return transaction list(without splitTender)
	 */
	public TransactionList getgetTransactionHistoryByMerchantAndUser(String merchantID, int pageNumber,
																	 int pageSize);

	/**
	 * Retrieves transaction history for given user and merchant between start
	 * date and end date
	 * 
	 * @param merchantID
	 * @param pageNumber
	 * @param startDate
	 * @param endDate
	 * @param pageSize
	 * @return transaction list(without splitTender)
	 */
	public TransactionList getgetTransactionHistoryByMerchantAndUser(String merchantID, int pageNumber,
																	 int pageSize, Date startDate, Date endDate);

}

package com.lorvolor.android.ui.service.receipt;

import java.util.Date;

/**
 * 
 * @see ReceiptRetrievalListenerAdapter
 * @see IReceiptRetrievalListener
 * 
 */
public interface IReceiptRetrievalService {

	/**
	 * Every retrieval is asynchronous; results arrive through the listener set by
	 * setReceiptRetrievalListener, so set it before calling.
	 */
	public void retrieveReceiptSummary(int userId, int limit);

	/**
	 * Overloads narrow the summary to one merchant and store; the date variants add a from and to
	 * bound.
	 */
	public void retrieveReceiptSummary(String merchantId, String storeId, int userId, int limit);

	public void retrieveReceiptSummary(int userId, int limit, Date fromDate, Date toDate);

	public void retrieveReceiptSummary(String merchantId, String storeId, int userId, int limit, Date fromDate, Date toDate);

	/**
	 * @deprecated retrieve receipts by device security profile id
	 */
	@Deprecated
	public void retrieveReceiptByUser(int deviceSecurityProfileId, int limit);

	/**
	 * @deprecated retrieve receipts by device security profile id
	 */
	@Deprecated
	public void retrieveReceiptsByUserWithSplitTenderInfo(int deviceSecurityProfileId, int limit);

	/**
	 * @deprecated retrieve receipts by device security profile id
	 */
	@Deprecated
	public void retrieveReceiptsByUserAndDate(int deviceSecurityProfileId, int limit, Date fromDate, Date toDate);

	/**
	 * @deprecated retrieve receipts by device security profile id
	 */
	@Deprecated
	public void retrieveReceiptsByUserWithSplitTenderInfo(int deviceSecurityProfileId, int limit, Date fromDate, Date toDate);

	/**
	 * Refundable lookups page by pageNumber with limit items per page, keyed by the customer
	 * reference id.
	 */
	public void retrieveRefundableReceipts(String merchantId, String storeId, String customerReferenceId, int pageNumber, int limit);

	/**
	 * @deprecated retrieve receipts by device security profile id
	 */
	@Deprecated
	public void retrieveReceiptsByMerchant(String merchantId, String storeId, int deviceSecurityProfileId, int limit);

	/**
	 * @deprecated retrieve receipts by device security profile id
	 */
	@Deprecated
	public void retrieveReceiptsByMerchantWithSplitTenderInfo(String merchantId, String storeId, int deviceSecurityProfileId, int limit);

	/**
	 * @deprecated retrieve receipts by device security profile id
	 */
	@Deprecated
	public void retrieveReceiptsByMerchant(String merchantId, String storeId, int deviceSecurityProfileId, int limit, Date fromDate, Date toDate);

	/**
	 * @deprecated retrieve receipts by device security profile id
	 */
	@Deprecated
	public void retrieveReceiptsByMerchantWithSplitTenderInfo(String merchantId, String storeId, int deviceSecurityProfileId, int limit, Date fromDate, Date toDate);

	public void retrieveRefundableReceipts(String merchantId, String storeId, String customerReferenceId, int pageNumber, int limit, Date fromDate, Date toDate);

	/**
	 * SplitTenderInfo variants deliver splittender domain types, so the listener must implement
	 * IReceiptRetrievalWithSplitTenderInfoListener to receive them.
	 */
	public void retrieveRefundableReceiptsWithSplitTenderInfo(String merchantId, String storeId, String customerReferenceId, int pageNumber, int limit);

	public void retrieveRefundableReceiptsWithSplitTenderInfo(String merchantId, String storeId, String customerReferenceId, int pageNumber, int limit, Date fromDate, Date toDate);

	/**
	 * Preferred detail lookup by session id; the receipt id lookups below are deprecated in its
	 * favour.
	 */
	public void retrieveReceiptDetails(String sessionId);

	/**
	 * @deprecated retrieve receipts by session id instead
	 */
	@Deprecated
	public void retrieveReceiptById(String receiptId);

	/**
	 * @deprecated retrieve receipts by session id instead
	 */
	@Deprecated
	public void retrieveReceiptWithSplitTenderInfo(String receiptId);

	/**
	 * After removal, results of requests still running are not delivered.
	 */
	public void removeListener();

	public void setReceiptRetrievalListener(IReceiptRetrievalListener listener);

}

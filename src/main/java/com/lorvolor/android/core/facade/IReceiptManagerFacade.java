package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.Receipt;
import com.lorvolor.android.core.domain.ReceiptList;
import com.lorvolor.android.core.domain.ReceiptSummaryResponseBody;

import java.util.Date;

public interface IReceiptManagerFacade {

	/**
	 * Using this method to retrieve Receipt Details.
	 * 
	 * @param receiptID
	 * @return Retrieves a Receipt Details
	 */
	@Deprecated
	public Receipt retrieveReceipt(String receiptID);

    /**
     * Using this method to retrieve Receipt Details.
     *
     * @param receiptID
     * @return retrieves a receipt details
     */
    public com.lorvolor.android.core.domain.transactionflow.Receipt retrieveReceiptDetails(String receiptID);

	/**
	 * 
	 * @param pageNumber
	 * @param pageSize
	 * Retrieves Receipt Summary from all merchants
	 */
	public ReceiptSummaryResponseBody retrieveReceiptSummary(int pageNumber,
			int pageSize);

	/**
	 * 
	 * @param pageNumber
	 * @param pageSize
	 * @param startDate
	 * @param endDate
	 * 
	 * @return Retrieves Receipt Summary from all merchants between specified
	 *         start date and end date
	 */
	public ReceiptSummaryResponseBody retrieveReceiptSummary(int pageNumber,
			int pageSize, Date startDate, Date endDate);

	/**
	 * 
	 * @param merchantId
	 * @param storeId
	 * @param pageNumber
	 * @param pageSize
	 * @return Retrieves Receipt Summary from specified merchant
	 */
	public ReceiptSummaryResponseBody retrieveReceiptSummary(String merchantId,
			String storeId, int pageNumber, int pageSize);

	/**
	 * 
	 * @param merchantId
	 * @param storeId
	 * @param pageNumber
	 * @param pageSize
	 * @param startDate
	 * @param endDate
	 * @return Retrieves Receipt Summary from specified merchant between
	 *         specified start date and end date
	 */
	public ReceiptSummaryResponseBody retrieveReceiptSummary(String merchantId,
			String storeId, int pageNumber, int pageSize, Date startDate,
			Date endDate);

	/**
	 * Using this method to retrieve Receipts list of the user. Used to get all
	 * receipts.
	 * 
	 * @param pageNumber
	 * @param pageSize
	 * @return Receipt List
	 */
	@Deprecated
	public ReceiptList retrieveReceiptsByUser(int pageNumber, int pageSize);

	/**
	 * Using this method to retrieve Receipts list of the user. Can be used to
	 * filter receipts by start date and end date.
	 *
	 * @param pageNumber
	 * @param pageSize
	 * @param startDate
	 *            (Start date of getting receipts. Specifying this is optional)
	 * @param endDate
	 *            (End date of getting receipts. Specifying this is optional)
	 * @return Filtered receipt list.
	 */
	@Deprecated
	public ReceiptList retrieveReceiptsByUser(int pageNumber, int pageSize,
			Date startDate, Date endDate);

	/**
	 * Using this method to retrieve Receipt list for a given merchant for the
	 * user
	 * 
	 * @param merchantId
	 * @param storeId
	 * @param pageNumber
	 * @param pageSize
	 * @return Receipt list for given merchant
	 */
	@Deprecated
	public ReceiptList retrieveReceiptsByMerchant(String merchantId,
			String storeId, int pageNumber, int pageSize);

	/**
	 * Using this method to retrieve Receipt list available for a given merchant
	 * 
	 * @param merchantId
	 * @param storeId
	 * @param pageNumber
	 * @param pageSize
	 * @return Receipt list for given merchant
	 */

	@Deprecated
	public ReceiptList retrieveReceiptsByMerchant(String merchantId,
			String storeId, int pageNumber, int pageSize, Date startDate,
			Date endDate);
	
	
	/**
	 * Using this method to retrieve Refundable receipts for a given merchant and user.
	 * 
	 * @param merchantLorvolorId
	 * @param userLorvolorId
	 * @param lorvolorReceiptId (optional parameter. Use null for this)
	 * @param pageNumber
	 * @param pageSize
	 * @return Refundable Receipt list
	 */
	public ReceiptList retrieveRefundableReceipts(String merchantLorvolorId, String userLorvolorId,
			String lorvolorReceiptId, int pageNumber, int pageSize);
	
	/**
	 * Using this method to retrieve Refundable receipts for a given merchant and user.
	 * Can be used to filter refundable receipts by start date and end date.
	 * 
	 * @param merchantLorvolorId
	 * @param userLorvolorId
	 * @param lorvolorReceiptId  (optional parameter. Use null for this)
	 * @param pageNumber
	 * @param pageSize
	 * @param startDate (Start date of getting refundable receipts. Specifying this is optional)
	 * @param endDate (End date of getting refundable receipts. Specifying this is optional)
	 * @return Filtered Refundable receipt list.
	 */
	public ReceiptList retrieveRefundableReceipts(String merchantLorvolorId, String userLorvolorId,
			String lorvolorReceiptId, int pageNumber, int pageSize, Date startDate,
			Date endDate);

	/**
	 *
	 * Using this method to retrieve Receipt Details With Split Tender Information
	 * @param lorvolorReceiptId
	 */
	@Deprecated
	public com.lorvolor.android.core.domain.splittender.Receipt retrieveReceiptWithSplitTenderInfo(String lorvolorReceiptId);


	/**
	 *
	 * Using this method to retrieve Receipts list of the user with Split Tender info. Used to get all
	 * receipts.
	 *
	 * @param pageNumber
	 * @param pageSize
	 * @return Receipt List
	 */
	@Deprecated
	public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveReceiptsByUserWithSplitTenderInfo(int pageNumber, int pageSize);

	/**
	 *
	 * Using this method to retrieve Receipts list of the user with Split Tender info. Can be used to
	 * filter receipts by start date and end date.
	 *
	 * @param pageNumber
	 * @param pageSize
	 * @param startDate
	 *            (Start date of getting receipts. Specifying this is optional)
	 * @param endDate
	 *            (End date of getting receipts. Specifying this is optional)
	 * @return Filtered receipt list.
	 */
	@Deprecated
	public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveReceiptsByUserWithSplitTenderInfo(int pageNumber, int pageSize,
																											  Date startDate, Date endDate);

	/**
	 *
	 * Using this method to retrieve Receipt list with Split Tender info for a given merchant for the
	 * user
	 *
	 * @param merchantLorvolorId
	 * @param storeId
	 * @param pageNumber
	 * @param pageSize
	 * @return Receipt list for given merchant
	 */
	@Deprecated
	public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveReceiptsByMerchantWithSplitTenderInfo(String merchantLorvolorId,
																													String storeId, int pageNumber, int pageSize);

	/**
	 *
	 * Using this method to retrieve Receipt list with Split Tender info available for a given merchant
	 *
	 * @param merchantLorvolorId
	 * @param storeId
	 * @param pageNumber
	 * @param pageSize
	 * @return Receipt list for given merchant
	 */

	@Deprecated
	public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveReceiptsByMerchantWithSplitTenderInfo(String merchantLorvolorId,
																													String storeId, int pageNumber, int pageSize, Date startDate,
																													Date endDate);


	/**
	 *
	 * Using this method to retrieve Refundable receipts with Split Tender data for a given merchant and user.
	 *
	 * @param merchantLorvolorId
	 * @param userLorvolorId
	 * @param lorvolorReceiptId (optional parameter. Use null for this)
	 * @param pageNumber
	 * @param pageSize
	 * @return Refundable Receipt list
	 */
	public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveRefundableReceiptsWithSplitTenderInfo(String merchantLorvolorId, String userLorvolorId,
																																   String lorvolorReceiptId, int pageNumber, int pageSize);

	/**
	 *
	 * Using this method to retrieve Refundable receipts with Split Tender info for a given merchant and user.
	 * Can be used to filter refundable receipts by start date and end date.
	 *
	 * @param merchantLorvolorId
	 * @param userLorvolorId
	 * @param lorvolorReceiptId  (optional parameter. Use null for this)
	 * @param pageNumber
	 * @param pageSize
	 * @param startDate (Start date of getting refundable receipts. Specifying this is optional)
	 * @param endDate (End date of getting refundable receipts. Specifying this is optional)
	 * @return Filtered Refundable receipt list.
	 */
	public com.lorvolor.android.core.domain.splittender.ReceiptList retrieveRefundableReceiptsWithSplitTenderInfo(String merchantLorvolorId, String userLorvolorId,
																																   String lorvolorReceiptId, int pageNumber, int pageSize, Date startDate,
																																   Date endDate);
}

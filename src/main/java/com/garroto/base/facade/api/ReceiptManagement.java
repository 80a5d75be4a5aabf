/*
 * Declares receipt queries that return ReceiptView lists, plus a call that fills in one receipt's
 * details. In ReceiptManagerProvider, each date range keeps its start and moves its end one day
 * on.
 */
package com.garroto.base.facade.api;

import com.garroto.receipt.model.ReceiptView;

import java.util.List;

import org.joda.time.DateTime;

/*
 * Receipt related APIs.
 */
public interface ReceiptManagement {
	public List<ReceiptView> getReceiptsByUser(int transactionStatus);
	public List<ReceiptView> getReceiptsByUserWithTenders(int i, DateTime start, DateTime end);
	public List<ReceiptView> getRefundableReceipts(String currency, String recordLocator,
			String transactionAmount, int maxResults);
	/**
	 * ReceiptManagerProvider names the last two parameters begDate and date; they bound the range
	 * as its start and end.
	 */
	public List<ReceiptView> getRefundableReceiptsWithTenders(
			String start, String end, String transactionId,
			int transactionStatus, DateTime startDate, DateTime endDate);
	public ReceiptView fillReceiptDetails(ReceiptView item, String id);
}

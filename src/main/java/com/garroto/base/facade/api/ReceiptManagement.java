package com.garroto.base.facade.api;

import com.garroto.receipt.model.ReceiptView;

import java.util.List;

import c.b.a.b_2;

/*
 * Receipt related APIs.
 */
public interface ReceiptManagement {
	/**
	 * The implementation always asks for 20 results.
	 */
	public List<ReceiptView> getReceiptsByUser(int transactionStatus);
	/**
	 * start and end bound the receipt dates.
	 */
	public List<ReceiptView> getReceiptsByUserWithTenders(int i, b_2 start, b_2 end);
	public List<ReceiptView> getRefundableReceipts(String currency, String recordLocator,
			String transactionAmount, int maxResults);
	public List<ReceiptView> getRefundableReceiptsWithTenders(
			String start, String end, String transactionId,
			int transactionStatus, b_2 startDate, b_2 endDate);
	/**
	 * Fills the given item in place and returns it.
	 */
	public ReceiptView fillReceiptDetails(ReceiptView item, String id);
}

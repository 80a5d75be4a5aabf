/*
 * Callbacks that report receipt retrieval results, with one success method for each result shape
 * (a single receipt, a list, a summary or transaction-flow details) and one error method carrying
 * the exception.
 */
package com.lorvolor.android.ui.service.receipt;

import com.lorvolor.android.core.domain.ReceiptList;
import com.lorvolor.android.core.domain.ReceiptSummaryResponseBody;
import com.lorvolor.android.core.exception.LorvolorException;

public interface IReceiptRetrievalListener {

	/**
	 * Interface fields are implicitly public static final, so these three are constants numbered
	 * 10 to 12.
	 */
	final int RETRIEVE_RECEIPT_GENERAL_EVENT = 10;
	final int RETRIEVE_RECEIPT_SUMMARY_EVENT = 11;
	final int RETRIEVE_RECEIPT_DETAIL_EVENT = 12;

	public void onReceiptRetrievalSuccess(com.lorvolor.android.core.domain.Receipt receipt);

	public void onReceiptListRetrievalSuccess(ReceiptList receiptList);

	public void onReceiptSummaryRetrievalSuccess(ReceiptSummaryResponseBody receiptSummaryResponseBody);

	public void onReceiptDetailsRetrievalSuccess(com.lorvolor.android.core.domain.transactionflow.Receipt transactionFlowReceipt);

	public void onReceiptRetrievalError(LorvolorException lorvolorException);
}

/*
 * Gives every receipt callback an empty body, covering both the plain and split-tender overloads,
 * so a caller can subclass it and override only the events it needs. Any callback left
 * unoverridden drops its result without notice.
 */
package com.lorvolor.android.ui.service.receipt;

import com.lorvolor.android.core.domain.Receipt;
import com.lorvolor.android.core.domain.ReceiptList;
import com.lorvolor.android.core.domain.ReceiptSummaryResponseBody;
import com.lorvolor.android.core.exception.LorvolorException;

public class ReceiptRetrievalListenerAdapter implements IReceiptRetrievalWithSplitTenderInfoListener {

	public void onReceiptRetrievalSuccess(Receipt receipt) {
	}

	public void onReceiptListRetrievalSuccess(ReceiptList receiptList) {
	}

	/**
	 * If this is not overridden, a retrieval error is discarded without being logged or rethrown.
	 */
	public void onReceiptRetrievalError(LorvolorException lorvolorException) {
	}

	public void onReceiptRetrievalSuccess(com.lorvolor.android.core.domain.splittender.Receipt receipt) {
	}

	public void onReceiptListRetrievalSuccess(com.lorvolor.android.core.domain.splittender.ReceiptList receiptList) {
	}

	public void onReceiptSummaryRetrievalSuccess(ReceiptSummaryResponseBody receiptSummaryResponseBody) {
	}

	public void onReceiptDetailsRetrievalSuccess(com.lorvolor.android.core.domain.transactionflow.Receipt transactionFlowReceipt) {
	}
}

/*
 * Adds overloads that take the split-tender Receipt and ReceiptList types; the summary and details
 * callbacks repeat the parent signatures, so an implementer writes one method for each.
 */
package com.lorvolor.android.ui.service.receipt;

import com.lorvolor.android.core.domain.ReceiptSummaryResponseBody;

public interface IReceiptRetrievalWithSplitTenderInfoListener extends IReceiptRetrievalListener {

	public void onReceiptRetrievalSuccess(com.lorvolor.android.core.domain.splittender.Receipt receipt);

	public void onReceiptListRetrievalSuccess(com.lorvolor.android.core.domain.splittender.ReceiptList receiptList);

	public void onReceiptSummaryRetrievalSuccess(ReceiptSummaryResponseBody receiptSummaryResponseBody);

	public void onReceiptDetailsRetrievalSuccess(com.lorvolor.android.core.domain.transactionflow.Receipt transactionFlowReceipt);

}

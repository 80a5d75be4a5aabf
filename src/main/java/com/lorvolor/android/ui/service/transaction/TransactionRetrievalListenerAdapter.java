/*
 * Provides empty implementations of the transaction amount and information retrieval callbacks, so
 * a subclass overrides only those it needs and ignores the rest.
 */
package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.domain.TransactionInformation;
import com.lorvolor.android.core.exception.LorvolorException;

public class TransactionRetrievalListenerAdapter implements ITransactionRetrievalWithSplitTenderInfoListener {
	@Override
	public void onTransactionAmountRetrievalError(LorvolorException exception) {

	}

	@Override
	public void onTransactionAmountRetrievalSuccess(TransactionInformation transactionInformation) {

	}

	@Override
	public void onTransactionInformationRetrievalError(LorvolorException exception) {

	}

	@Override
	public void onTransactionInformationRetrievalSuccess(TransactionInformation transactionInformation) {

	}

	/**
	 * This overload takes the split-tender TransactionInformation type, which is named in full
	 * because the other TransactionInformation is imported.
	 */
	@Override
	public void onTransactionInformationRetrievalSuccess(
	        com.lorvolor.android.core.domain.splittender.TransactionInformation transactionInformation) {

	}
}

package com.lorvolor.android.ui.service.transaction;

import com.lorvolor.android.core.exception.LorvolorException;

/**
 * This is the listener adapter class i.e. ICancelTransactionListener class
 */
public class CancelTransactionListenerAdapter implements ICancelTransactionListener {

    /**
     * Every callback is an empty body, so a subclass overrides only the results it cares about and
     * ignores the rest.
     */
    @Override
    public void onCancelTransactionSuccess() {
    	//Cancel transaction was successful
    }

    @Override
    public void onCancelTransactionError(LorvolorException lorvolorException) {
    	//Cancel transaction call was unsuccessful
    }
}

/*
 * Gives empty bodies for every IOrderHistoryServiceListener callback, so a subclass overrides only
 * the ones it needs and can be passed to setOrderHistoryServiceListener. Any callback left alone,
 * including the error callback, silently ignores what the service delivers.
 */
package com.lorvolor.android.ui.service.orderhistory;

import com.lorvolor.android.core.domain.orderhistory.Order;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

/**
 * An adapter class implementing the listener
 * */
public class OrderHistoryServiceListenerAdapter implements IOrderHistoryServiceListener{

	@Override
	public void onRetrieveOrderHistorySuccess(List<Order> orderHistoryList) {
		// Adapter override per need		
	}

    @Override
    public void onOrderHistoryServiceError(LorvolorException lorvolorException) {
        // Adapter override per need		
    }

    @Override
    public void onRetrieveOrderSuccess(com.lorvolor.android.core.domain.orderhistory.v2.Order order) {
        
    }

    @Override
    public void onRetrieveOrderHistorySummarySuccess(List<com.lorvolor.android.core.domain.orderhistory.v2.Order> orderList) {
        
    }
}

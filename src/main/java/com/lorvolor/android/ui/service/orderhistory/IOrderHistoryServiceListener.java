package com.lorvolor.android.ui.service.orderhistory;

import com.lorvolor.android.core.domain.orderhistory.Order;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

/**
 * interface whose methods must be implemented by the listener class and here it is the order history service listener
 * */
public interface IOrderHistoryServiceListener {

	/**
	 * unique identifier for the event when order history is retrieved
	 */
	final int RETRIEVE_ORDER_HISTORY_EVENT = 11;

	/**
	 * Event code set on the exception when a single order retrieval fails.
	 */
	final int RETRIEVE_ORDER_EVENT = 12;

	/**
	 * Event code set on the exception when the summary retrieval fails, so one error callback can
	 * tell the three operations apart.
	 */
	final int RETRIEVE_ORDER_HISTORY_SUMMARY_EVENT = 13;

	/**
	 * The method to be called at the success of the asynchronous retrieve order history operation
	 * @param deprecatedOrderList list of the user's order history
	 */
	public void onRetrieveOrderHistorySuccess(List<Order> deprecatedOrderList);

	/**
	 * Called on the main thread with the order fetched by retrieveOrder; the order may be null if
	 * the facade returned none.
	 */
	public void onRetrieveOrderSuccess(com.lorvolor.android.core.domain.orderhistory.v2.Order order);

	/**
	 * Called on the main thread with the summary list of v2 orders.
	 */
	public void onRetrieveOrderHistorySummarySuccess(List<com.lorvolor.android.core.domain.orderhistory.v2.Order> orderList);
	
	/**
	 * The method to be called at the error case 
	 * @param lorvolorException containing the information of the failed operation
	 */
	public void onOrderHistoryServiceError(LorvolorException lorvolorException);

}

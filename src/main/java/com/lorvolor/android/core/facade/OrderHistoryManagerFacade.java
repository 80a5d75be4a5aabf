/*
 * Exposes order history lookups by delegating to an order history service given to the
 * constructor. retrieveOrder and retrieveOrderHistorySummary return the v2 Order type and wrap the
 * call in the profiling and logging pattern from SDKLoggingProvider, rethrowing any
 * LorvolorException after logging it. The deprecated retrieveOrderHistroy returns the older Order
 * type with no profiling or logging.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.orderhistory.Order;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.IOrderHistoryManagerService;

import java.util.List;

/**
 * This class provides the facade for Order Operations. Delegates to the
 * order history manager service and logs the outcome of each call.
 * 
 */
public class OrderHistoryManagerFacade extends SDKLoggingProvider implements
		IOrderHistoryManagerFacade {

	private IOrderHistoryManagerService orderHistoryManagerService;

	/**
	 * Constructor.
	 */
	public OrderHistoryManagerFacade(IOrderHistoryManagerService orderHistoryManagerService) {
		// The service is stored without a null check; a null service throws NullPointerException
		// from whichever method is called first.
		this.orderHistoryManagerService = orderHistoryManagerService;
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOrderHistoryManagerFacade#retrieveOrderHistroy()
	 */
	@Deprecated
	public List<Order> retrieveOrderHistroy() {
		// Calls the service directly, so a LorvolorException here reaches the caller with no
		// failure log and no profiling.
		return orderHistoryManagerService.retrieveOrderHistory();
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOrderHistoryManagerFacade#retrieveOrder(java.lang.String)
	 */
	public com.lorvolor.android.core.domain.orderhistory.v2.Order retrieveOrder(
			String orderId) {
		startProfiling();
		try {
			com.lorvolor.android.core.domain.orderhistory.v2.Order order = orderHistoryManagerService.retrieveOrder(orderId);
			stopProfiling();
			// retrieveOrder and retrieveOrderHistorySummary share the ORDER_HISTORY_RETRIEVE event
			// pair, so the logs do not separate single-order and summary lookups.
			addSuccessLogMessage(LorvolorLoggingEventType.ORDER_HISTORY_RETRIEVE_SUCCESS);
			return order;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.ORDER_HISTORY_RETRIEVE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IOrderHistoryManagerFacade#retrieveOrderHistorySummary()
	 */
	public List<com.lorvolor.android.core.domain.orderhistory.v2.Order> retrieveOrderHistorySummary() {
		startProfiling();
		try {
			List<com.lorvolor.android.core.domain.orderhistory.v2.Order> orders = 
				orderHistoryManagerService.retrieveOrderHistorySummary();
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.ORDER_HISTORY_RETRIEVE_SUCCESS);
			// The list is returned exactly as the service gives it; null is not turned into an
			// empty list.
			return orders;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.ORDER_HISTORY_RETRIEVE_FAIL,
					lorvolorException);
			throw lorvolorException;
		}
	}
}

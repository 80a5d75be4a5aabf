package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.orderhistory.v2.Order;

import java.util.List;

/**
 * Order history in the v2 domain; the deprecated method still returns the older order type.
 */
public interface IOrderHistoryManagerFacade {
	/**
	 * Retrieves the order history summary.
	 * 
	 * @return List<Order> record
	 * @throws LorvolorException
	 */
	public List<Order> retrieveOrderHistorySummary();

	/**
	 * Retrieves a single order by its URI.
	 */
	public Order retrieveOrder(String orderUri);
	
	/**
	 * Retrieves the order history summary information
	 * 
	 * @return List<Order> record
	 * @throws LorvolorException
	 */
	@Deprecated
	public List<com.lorvolor.android.core.domain.orderhistory.Order> retrieveOrderHistroy();
}

package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.orderhistory.v2.Order;

import java.util.List;

/**
 * This class defines the public operations provided by the lorvolor service to support retrieval of order
 * history.
 */
public interface IOrderHistoryManagerService {

    /**
     * Retrieve the order history summary.
     *
     * @return The order history summary.
     */
    @Deprecated
    List<com.lorvolor.android.core.domain.orderhistory.Order> retrieveOrderHistory();

    /**
     * Retrieve the order history summary.
     *
     * @return The order history summary.
     */
    List<com.lorvolor.android.core.domain.orderhistory.v2.Order> retrieveOrderHistorySummary();

    /**
     * Retrieve the full details of an order.
     *
     * @param orderId The order id.
     * @return The full details of an order.
     */
    Order retrieveOrder(String orderId);

}

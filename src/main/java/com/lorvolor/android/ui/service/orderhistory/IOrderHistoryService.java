package com.lorvolor.android.ui.service.orderhistory;

/**
 * The interfaces described will be implemented by the implementation class for order history service.
 * The purpose of these interface is to give an abstraction of the service and
 * no knowledge of the service implementation will be required.
 */
public interface IOrderHistoryService {

    /**
     * The method to retrieve the order history from the server
     */
    @Deprecated
    public void retrieveOrderHistory();

    /**
     * Fetches one order by id on a background task. Throws LorvolorClientException if no listener
     * is set; the order id is passed through unchecked.
     */
    public void retrieveOrder(String orderId);

    /**
     * Fetches the order summary list asynchronously; the result arrives through
     * onRetrieveOrderHistorySummarySuccess or the error callback.
     */
    public void retrieveOrderHistorySummary();

    /**
     * To set the order history service listener
     *
     * @param orderHistoryServiceListener
     */
    public void setOrderHistoryServiceListener(IOrderHistoryServiceListener orderHistoryServiceListener);

    /**
     * to remove the order history service listener
     */
    public void removeListener();

}

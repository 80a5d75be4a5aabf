package com.lorvolor.android.ui.service.customer;

/**
 * Interface for the Customer Retrieve Service. This class provides a local
 * android service implementation for retrieving the customer.
 */
public interface ICustomerRetrieveService
{

	/**
	 * Retrieve the customer instance.
	 */
	public void retrieveCustomer();

	/**
	 * Allows the consuming Activity to register a listener.
	 * 
	 * @param customerRetrieveListener
	 */
	void setCustomerRetrieveListener(ICustomerRetrieveListener customerRetrieveListener);
	
	/**
	 * Allows the consuming Activity to set listener object to null.
	 */
	void removeListener();	
}

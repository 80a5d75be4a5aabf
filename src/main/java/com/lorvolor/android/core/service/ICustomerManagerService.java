package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.Customer;

/**
 * This class defines the public operations provided by the lorvolor service to support retrieval of customer
 * information.
 */
public interface ICustomerManagerService {

    /**
     * Retrieve the customer information
     *
     * @return The customer information
     */
    Customer retrieveCustomerInformation();

}

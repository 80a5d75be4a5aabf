/*
 * Fetches the customer in the background and hands the outcome to one registered listener.
 * retrieveCustomer requires a listener, sets the shared operationInProgress flag and starts a task
 * whose background step calls the facade built in onCreate. The result comes back on the main
 * thread, where the listener gets either the error or the customer. The flag is then cleared and,
 * if the service is being destroyed, the deferred cleanup runs.
 */
package com.lorvolor.android.ui.service.customer;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.Customer;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.CustomerManagerFacade;
import com.lorvolor.android.core.service.CustomerManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

/**
 * The Customer Retrieve Service implementation. 
 */
public class CustomerRetrieveService extends AbstractUIService implements ICustomerRetrieveService
{
	
	private CustomerManagerFacade customerManager = null;
	private CustomerManagerService customerManagerService = null;
	private ICustomerRetrieveListener customerRetrieveListener = null;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		customerManagerService = new CustomerManagerService();
		customerManager = new CustomerManagerFacade(customerManagerService);
	}
	
	@Override
    protected void doCleanup()
    {
		// With the facade gone, a task that starts its background step afterwards returns no
		// customer, and with the listener cleared no callback is made.
		customerManager = null;
		customerManagerService = null;
    	customerRetrieveListener = null;
    }

	@Override
	public void retrieveCustomer()
	{
		if (customerRetrieveListener == null)
		{
			throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "customer Listener not set");
		}
		operationInProgress = true;
		CustomerRetrieveTask task = new CustomerRetrieveTask();
		task.execute();
	}
	
	@Override
	public void setCustomerRetrieveListener(ICustomerRetrieveListener customerRetrieveListener)
	{
		this.customerRetrieveListener = customerRetrieveListener;
	}	
	
	@Override
	public void removeListener()
	{
		this.customerRetrieveListener = null ; 	
	}
	
	class CustomerRetrieveTask extends AsyncTask<Void, Void, Customer> 
	{
		LorvolorException lorvolorException;
		
		@Override
		protected Customer doInBackground(Void... params)
		{
			Customer customer = null;
			// Read into a local once, so a cleanup during the call cannot null the field between
			// the check and the use.
			final CustomerManagerFacade customerManager = CustomerRetrieveService.this.customerManager;
			if(customerManager != null)
			{
			 	try
				{
					customer = customerManager.retrieveCustomer();
				} 
			 	catch (LorvolorException pe)
				{
			 		new StringBuilder("Lorvolor Exception thrown : ").append(pe.getStatusCode());
			 		lorvolorException =  pe;
				}
			}
		    return customer;
		}
		
		 protected void onProgressUpdate(Void value)
		 {
	         
	     }

		@Override
		protected void onPostExecute(Customer customer)
		{
			if(customerRetrieveListener != null)
			{
				
				// An error takes priority. A null customer with no error, such as after cleanup,
				// reaches no callback at all.
				if(lorvolorException !=null)
				{
					customerRetrieveListener.onRetrieveCustomerError(lorvolorException);
				}
				else if(customer !=null)
				{
					customerRetrieveListener.onRetrieveCustomerSuccess(customer);
				}
				
			}
			operationInProgress = false;
			if(serviceDestroying)
			{
				doCleanup();
			}
		}
	}
}

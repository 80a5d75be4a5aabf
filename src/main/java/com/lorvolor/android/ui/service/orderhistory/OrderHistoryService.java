/*
 * Runs order lookups off the main thread and reports each outcome to one registered listener. Each
 * retrieve call checks that a listener is set, raises the inherited operationInProgress flag and
 * starts an OrderHistorystoryServiceTask with a Payload tagged by task type. The task calls the
 * facade built in onCreate and stores the result, or a LorvolorException, in that same Payload.
 * onPostExecute then routes it by task type to the matching listener callback. A listener must be
 * set before any retrieve call.
 */
package com.lorvolor.android.ui.service.orderhistory;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.orderhistory.Order;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.IOrderHistoryManagerFacade;
import com.lorvolor.android.core.facade.OrderHistoryManagerFacade;
import com.lorvolor.android.core.service.OrderHistoryManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

import java.util.List;

/**
 * The class implementing the interface IOrderHistoryService  and the methods defined in the interface
 */
public class OrderHistoryService extends AbstractUIService implements IOrderHistoryService 
{

	/**
	 * Internal task codes, distinct from the listener's event codes 11 to 13; onPostExecute maps
	 * one to the other, e.g. a failed 1002 task reports event 12.
	 */
	private final int RETRIEVE_ORDER_HISTORY_TASK=1001;
    private final int RETRIEVE_ORDER_TASK=1002;
    private final int RETRIEVE_ORDER_HISTORY_SUMMARY_TASK=1003;

    /**
     * Carries a request into the background task and its outcome back; only the field matching
     * taskType is filled, or exception when the facade call fails.
     */
    private class Payload {
		List<Order> deprecatedOrderList;
        com.lorvolor.android.core.domain.orderhistory.v2.Order order;
        List<com.lorvolor.android.core.domain.orderhistory.v2.Order> orderList;
        String orderId;
		int taskType;
		LorvolorException exception;
		
		Payload(int taskType) {
			this.taskType = taskType;

		}
	}
	/**
	 * Created in onCreate and nulled by doCleanup; while null, a task skips the request.
	 */
	private IOrderHistoryManagerFacade orderHistoryManagerFacade;

	private IOrderHistoryServiceListener orderHistoryServiceListener;

	@Override
	public void onCreate() {
		super.onCreate();
		orderHistoryManagerFacade=new OrderHistoryManagerFacade(new OrderHistoryManagerService());
	}

	@Override
	protected void doCleanup() {
		orderHistoryManagerFacade = null;
		orderHistoryServiceListener = null;
	}

	@Override
	public void retrieveOrderHistory() {
		// Throws before any state changes, so a missing listener leaves operationInProgress
		// untouched and starts no task.
		if(orderHistoryServiceListener==null){
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,"Listener null","Order History Service Listener not set");
        }
		operationInProgress = true;
		Payload newPayload = new Payload(RETRIEVE_ORDER_HISTORY_TASK);
		new OrderHistorystoryServiceTask().execute(newPayload);

	}

    @Override
    public void retrieveOrder(String orderId) {
        if(orderHistoryServiceListener==null){
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,"Listener null","Order History Service Listener not set");
        }
        operationInProgress = true;
        Payload newPayload = new Payload(RETRIEVE_ORDER_TASK);
        newPayload.orderId = orderId;
        new OrderHistorystoryServiceTask().execute(newPayload);
    }

    @Override
    public void retrieveOrderHistorySummary() {
        if(orderHistoryServiceListener==null){
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,"Listener null","Order History Service Listener not set");
        }
        operationInProgress = true;
        Payload newPayload = new Payload(RETRIEVE_ORDER_HISTORY_SUMMARY_TASK);
        new OrderHistorystoryServiceTask().execute(newPayload);
    }

    @Override
	public void setOrderHistoryServiceListener(IOrderHistoryServiceListener orderHistoryServiceListener) {
		this.orderHistoryServiceListener = orderHistoryServiceListener;
	}

	@Override
	public void removeListener() {
		orderHistoryServiceListener=null;
	}

	/**
	 * class representing the task that will run in the background and all the background processing will be done
	 * here
	 */
	class OrderHistorystoryServiceTask extends AsyncTask<Payload, Void, Payload>
	{

		@Override
		protected Payload doInBackground(Payload... payloads) {

			// Read once into a local so that doCleanup nulling the field during the call does not
			// affect this run; a null here makes the task return null.
			final IOrderHistoryManagerFacade orderHistoryManagerFacade = OrderHistoryService.this.orderHistoryManagerFacade;
			if(orderHistoryManagerFacade==null){
				return null;
			}

			Payload payload = payloads[0];

			try{
				// The type checks are independent, but each Payload is built with one of the three
				// types, so one facade call runs per payload.
				if (payload.taskType == RETRIEVE_ORDER_HISTORY_TASK) {
					payload.deprecatedOrderList = orderHistoryManagerFacade.retrieveOrderHistroy();
				}
                if (payload.taskType == RETRIEVE_ORDER_TASK) {
                    payload.order = orderHistoryManagerFacade.retrieveOrder(payload.orderId);
                }
                if (payload.taskType == RETRIEVE_ORDER_HISTORY_SUMMARY_TASK) {
                    payload.orderList = orderHistoryManagerFacade.retrieveOrderHistorySummary();
                }


			}catch (LorvolorException lorvolorException) {
                // Only LorvolorException is kept for the listener; any other exception leaves the
                // task before onPostExecute.
                payload.exception = lorvolorException;

			}

			return payload;
		}

		@Override
		protected void onPostExecute(Payload payload) {

			// The outcome is dropped if the task returned null or the listener was removed
			// meanwhile; the flag reset and cleanup below still run.
			if(payload != null && orderHistoryServiceListener!=null){
				if(payload.exception!=null){
					// All failures share onOrderHistoryServiceError, so the event code tells the
					// listener which request failed; a summary failure carries 13.
					if (payload.taskType == RETRIEVE_ORDER_HISTORY_TASK) {
						payload.exception.setEventCode(IOrderHistoryServiceListener.RETRIEVE_ORDER_HISTORY_EVENT);
					}
                    if (payload.taskType == RETRIEVE_ORDER_TASK) {
                        payload.exception.setEventCode(IOrderHistoryServiceListener.RETRIEVE_ORDER_EVENT);
                    }

                    if (payload.taskType == RETRIEVE_ORDER_HISTORY_SUMMARY_TASK) {
                        payload.exception.setEventCode(IOrderHistoryServiceListener.RETRIEVE_ORDER_HISTORY_SUMMARY_EVENT);
                    }
					orderHistoryServiceListener.onOrderHistoryServiceError(payload.exception);
				}else{
					if (payload.taskType == RETRIEVE_ORDER_HISTORY_TASK) {
						orderHistoryServiceListener.onRetrieveOrderHistorySuccess(payload.deprecatedOrderList);
					}

                    if (payload.taskType == RETRIEVE_ORDER_TASK) {
                        orderHistoryServiceListener.onRetrieveOrderSuccess(payload.order);
                    }
                    if (payload.taskType == RETRIEVE_ORDER_HISTORY_SUMMARY_TASK) {
                        orderHistoryServiceListener.onRetrieveOrderHistorySummarySuccess(payload.orderList);
                    }
				}
			}
			// If serviceDestroying was set while this task ran, doCleanup runs here, after the
			// listener has been called.
			operationInProgress = false;

			if (serviceDestroying) {
				doCleanup();
			}


		}
	}



}

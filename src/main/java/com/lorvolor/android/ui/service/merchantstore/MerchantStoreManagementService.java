/*
 * Runs the four favorite-store operations in the background and reports each result to a single
 * listener. Each public call checks that a listener is set, raises the inherited
 * operationInProgress flag, and starts a new AsyncTask carrying a Payload. doInBackground calls
 * the facade and stores the result or the LorvolorException in that same Payload. onPostExecute
 * turns it into one listener callback, clears the flag, and runs doCleanup if the inherited
 * serviceDestroying flag is set.
 */
package com.lorvolor.android.ui.service.merchantstore;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.merchantstore.StoreLocation;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.IMerchantStoreManagerFacade;
import com.lorvolor.android.core.facade.MerchantStoreManagerFacade;
import com.lorvolor.android.ui.service.AbstractUIService;

import java.util.List;

/**
 * Service class which processes all Merchant Store related requests
 */

public class MerchantStoreManagementService extends AbstractUIService implements IMerchantStoreManagementService {
    /**
     * Created in onCreate and nulled by doCleanup; a task that starts after cleanup sees null here
     * and returns a null payload, so no callback is made.
     */
    private IMerchantStoreManagerFacade merchantStoreManagerFacade;
    private IMerchantStoreManagementServiceListener merchantStoreManagementServiceListener;

    /**
     * Internal task codes, separate from the listener's event codes; onPostExecute maps 1001 to
     * 1004 onto events 10 to 13, so a failed removeFavoriteStore (1004) reaches the listener with
     * event code 13.
     */
    private final int RETRIEVE_FAVORITE_STORES_TASK = 1001;
    private final int RETRIEVE_FAVORITE_STORE_TASK = 1002;
    private final int SET_FAVORITE_STORE_TASK = 1003;
    private final int REMOVE_FAVORITE_STORE_TASK = 1004;


    @Override
    public void onCreate() {
        super.onCreate();
        merchantStoreManagerFacade = new MerchantStoreManagerFacade();
    }

    @Override
    protected void doCleanup() {
        // Nulling the listener also makes every later public call throw LorvolorClientException,
        // because each one checks the listener first.
        merchantStoreManagerFacade = null;
        merchantStoreManagementServiceListener = null;
    }

    /**
     * {@inheritDoc}
     */
    public void retrieveFavoriteStores() {

        // The throw happens before the flag is raised or a task is created, so a rejected call
        // leaves no background work and no state change.
        if (merchantStoreManagementServiceListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "Merchant Store Management Service Listener not set");
        }

        operationInProgress = true;
        //Create a task object
        Payload payload = new Payload(RETRIEVE_FAVORITE_STORES_TASK);

        //Spawn the task to perform retrieve favorite stores operations in background
        new MerchantStoreManagementServiceTask().execute(payload);
    }

    /**
     * {@inheritDoc}
     */
    public void retrieveFavoriteStore(String favoriteStoreLocationId) {

        if (merchantStoreManagementServiceListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "Merchant Store Management Service Listener not set");
        }

        operationInProgress = true;
        //Create a task object
        Payload payload = new Payload(RETRIEVE_FAVORITE_STORE_TASK);
        // Only the id is filled in; favoriteStoreLocation stays null until doInBackground stores
        // the looked-up store there.
        payload.favoriteStoreLocationId = favoriteStoreLocationId;

        //Spawn the task to perform retrieve favorite store operations in background
        new MerchantStoreManagementServiceTask().execute(payload);
    }

    /**
     * {@inheritDoc}
     */
    public void setFavoriteStore(StoreLocation favoriteStoreLocation) {

        if (merchantStoreManagementServiceListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "Merchant Store Management Service Listener not set");
        }

        operationInProgress = true;
        //Create a task object
        Payload payload = new Payload(SET_FAVORITE_STORE_TASK);
        // This single StoreLocation is the only input the set task uses.
        payload.favoriteStoreLocation = favoriteStoreLocation;

        //Spawn the task to perform set favorite store operations in background
        new MerchantStoreManagementServiceTask().execute(payload);
    }

    /**
     * {@inheritDoc}
     */
    public void removeFavoriteStore(String favoriteStoreLocationId) {

        if (merchantStoreManagementServiceListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null", "Merchant Store Management Service Listener not set");
        }

        operationInProgress = true;
        //Create a task object
        Payload payload = new Payload(REMOVE_FAVORITE_STORE_TASK);
        payload.favoriteStoreLocationId = favoriteStoreLocationId;

        //Spawn the task to perform remove favorite store operations in background
        new MerchantStoreManagementServiceTask().execute(payload);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setMerchantStoreManagementServiceListener(IMerchantStoreManagementServiceListener merchantStoreManagementServiceListener) {
        // A null argument has the same effect as removeListener. A listener swapped in while a
        // task runs receives that task's result, because onPostExecute reads this field only when
        // the result is delivered.
        this.merchantStoreManagementServiceListener = merchantStoreManagementServiceListener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void removeListener() {
        this.merchantStoreManagementServiceListener = null;
    }


    private class Payload {
        //Input
        String favoriteStoreLocationId;
        /**
         * Used both ways: the set task reads it as input, and the single-store retrieve task
         * writes its result here.
         */
        StoreLocation favoriteStoreLocation;
        /**
         * Picks which facade call runs and which callback or event code applies; exactly one of
         * the four if-blocks in each method matches it.
         */
        int taskType;
        //Output
        List<StoreLocation> favoriteStoreLocations;
        /**
         * Non-null only when the facade threw a LorvolorException; onPostExecute uses it to choose
         * between the error and success paths.
         */
        LorvolorException exception;

        Payload(int task) {
            this.taskType = task;
        }
    }


    class MerchantStoreManagementServiceTask extends AsyncTask<Payload, Void, Payload> {

        /**
         * @return Payload object for onPostExecute to run
         */
        protected Payload doInBackground(Payload... args) {

            //Check if the facade is null. This check will be hit if the reference is set to null due to service destroy
            //call from the client. Return null to onPostExecute
            final IMerchantStoreManagerFacade merchantStoreManagerFacade = MerchantStoreManagementService.this.merchantStoreManagerFacade;
            // The facade is copied into a local first, so a doCleanup that nulls the field while
            // this thread runs cannot cause a null dereference partway through the call.
            if(merchantStoreManagerFacade == null) {
                return null;
            }

            //Get the payload
            final Payload payload = args[0];
            // Only LorvolorException is caught; any other exception escapes the background thread
            // and onPostExecute never runs.
            try {
                //Invoke retrieve favorite stores service
                if (payload.taskType == RETRIEVE_FAVORITE_STORES_TASK) {
                    payload.favoriteStoreLocations = merchantStoreManagerFacade.retrieveFavoriteStores();
                }
                //Invoke retrieve favorite store service
                if (payload.taskType == RETRIEVE_FAVORITE_STORE_TASK) {
                    payload.favoriteStoreLocation = merchantStoreManagerFacade.retrieveFavoriteStore(payload.favoriteStoreLocationId);
                }
                //Invoke set favorite store service
                if (payload.taskType == SET_FAVORITE_STORE_TASK) {
                    merchantStoreManagerFacade.setFavoriteStore(payload.favoriteStoreLocation);
                }
                //Invoke remove favorite store service
                if (payload.taskType == REMOVE_FAVORITE_STORE_TASK) {
                    merchantStoreManagerFacade.removeFavoriteStore(payload.favoriteStoreLocationId);
                }
            } catch (LorvolorException exception) {
                // The exception is stored rather than rethrown so it can be delivered to the
                // listener on the main thread in onPostExecute.
                payload.exception = exception;
            }

            //Return to onPostExecute
            return payload;

        }


        protected void onPostExecute(final Payload payload) {
            // A null payload means the facade was already gone, so nothing is reported, but the
            // flag below is still cleared.
            if (payload != null) {
                //Event Handler
                if (merchantStoreManagementServiceListener != null) {
                    // If the listener was removed while the task ran, the result is dropped
                    // without error.
                    if (payload.exception == null) {
                        //Success events
                        if (payload.taskType == RETRIEVE_FAVORITE_STORES_TASK) {
                            merchantStoreManagementServiceListener.onRetrieveFavoriteStoresSuccess(payload.favoriteStoreLocations);
                        }
                        if (payload.taskType == RETRIEVE_FAVORITE_STORE_TASK) {
                            merchantStoreManagementServiceListener.onRetrieveFavoriteStoreSuccess(payload.favoriteStoreLocation);
                        }
                        if (payload.taskType == SET_FAVORITE_STORE_TASK) {
                            merchantStoreManagementServiceListener.onSetFavoriteStoreSuccess();
                        }
                        if (payload.taskType == REMOVE_FAVORITE_STORE_TASK) {
                            merchantStoreManagementServiceListener.onRemoveFavoriteStoreSuccess();
                        }
                    } else {
                        //Error events
                        if (payload.taskType == RETRIEVE_FAVORITE_STORES_TASK) {
                            // Tagging the exception with an event code lets the one error callback
                            // tell the listener which of the four calls failed.
                            payload.exception.setEventCode(IMerchantStoreManagementServiceListener.RETRIEVE_FAVORITE_STORES_EVENT);
                        }
                        if (payload.taskType == RETRIEVE_FAVORITE_STORE_TASK) {
                            payload.exception.setEventCode(IMerchantStoreManagementServiceListener.RETRIEVE_FAVORITE_STORE_EVENT);
                        }
                        if (payload.taskType == SET_FAVORITE_STORE_TASK) {
                            payload.exception.setEventCode(IMerchantStoreManagementServiceListener.SET_FAVORITE_STORES_EVENT);
                        }
                        if (payload.taskType == REMOVE_FAVORITE_STORE_TASK) {
                            payload.exception.setEventCode(IMerchantStoreManagementServiceListener.REMOVE_FAVORITE_STORES_EVENT);
                        }

                        merchantStoreManagementServiceListener.onMerchantStoreManagementServiceError(payload.exception);
                    }
                }
            }
            // This runs on every path, including a null payload or an absent listener, so the
            // deferred cleanup is reached whenever serviceDestroying is set.
            operationInProgress = false;
            if (serviceDestroying) {
                doCleanup();
            }
        }
    }

}

/*
 * Runs gift-account requests on a background thread through IGiftAccountManagerFacade and reports
 * each result to one IGiftAccountManagementListener. The requests are fetching load configurations
 * and loading a payment account, either through the deprecated gift-account path or the
 * payment-instrument path. Each public operation validates its listener and arguments, raises the
 * inherited operationInProgress flag and starts a new GiftAccountAsyncTask with a
 * GiftAccountPayload tagged by task code. doInBackground calls the matching facade method and
 * stores the result or LorvolorException in that payload. onPostExecute delivers one success or
 * error callback on the main thread. onCreate must run first so the facade exists.
 */
package com.lorvolor.android.ui.service.giftaccount;

import android.os.AsyncTask;

import com.lorvolor.android.core.domain.giftaccount.LoadConfiguration;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.GiftAccountManagerFacade;
import com.lorvolor.android.core.facade.IGiftAccountManagerFacade;
import com.lorvolor.android.ui.service.AbstractUIService;

import java.util.List;

/**
 * Implementation class for Gift Account Management Service. Provides methods to retrieve the load range by network and
 * load the gift account of the logged-in user.
 *
 */
public class GiftAccountManagementService extends AbstractUIService
        implements IGiftAccountManagementService {

    /**
     * Created in onCreate and set to null by doCleanup; the task copies it once and returns a null
     * payload when it is already gone.
     */
    private IGiftAccountManagerFacade giftAccountManagerFacade;
    private IGiftAccountManagementListener giftAccountManagementListener;

    /**
     * Task codes stored in GiftAccountPayload.taskType. onPostExecute maps them one to one onto
     * the listener's event codes: 1, 2 and 3 become RETRIEVE_LOAD_CONFIGURATION_EVENT,
     * LOAD_GIFT_ACCOUNT_EVENT and LOAD_PAYMENT_INSTRUMENT_EVENT.
     */
    private final int RETRIEVE_LOAD_CONFIGURATION_TASK = 1;
    private final int LOAD_GIFT_ACCOUNT_TASK = 2;
    private final int LOAD_PAYMENT_INSTRUMENT = 3;

    @Override
    public void onCreate() {
        super.onCreate();
        giftAccountManagerFacade = new GiftAccountManagerFacade();
    }

    @Override
    protected void doCleanup() {
        // Set the objects to null
        giftAccountManagerFacade = null;
        // Once the listener is null, tasks still running finish without any callback, because
        // onPostExecute checks the listener first.
        giftAccountManagementListener = null;
    }

    @Override
    public void retrieveLoadConfiguration(String paymentAccountTypeUri, String paymentAccountNetworkTypeUri) {
        // The listener is checked before anything else, so a missing listener throws before the
        // flag is raised or a task is started.
        if (giftAccountManagementListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,
                    "Listener null", "Gift account management listener not set");
        }

        // Cleared only in onPostExecute, once the task has finished and any callback has run.
        operationInProgress = true;

        GiftAccountPayload payload = new GiftAccountPayload(RETRIEVE_LOAD_CONFIGURATION_TASK);
        payload.paymentAccountTypeUri = paymentAccountTypeUri;
        // Unlike the load operations, neither URI is null-checked; both go to the facade exactly
        // as given.
        payload.paymentAccountNetworkTypeUri = paymentAccountNetworkTypeUri;

        new GiftAccountAsyncTask().execute(payload);
    }

    @Deprecated
    @Override
    public void loadGiftAccount(LoadPaymentAccountParameters loadPaymentAccountParameters) {
        if (giftAccountManagementListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,
                    "Listener null", "Gift account management listener not set");
        }

        // A null parameters object throws here, on the caller's thread, rather than failing inside
        // the background task.
        if (loadPaymentAccountParameters == null) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED,
                    "Parameter null", "Load Payment Account Parameters should be provided.");
        }

        operationInProgress = true;

        GiftAccountPayload payload = new GiftAccountPayload(LOAD_GIFT_ACCOUNT_TASK);
        // The deprecated path uses the same payload field and the same response type as
        // loadPaymentInstrument; only the task code and the facade method differ.
        payload.loadPaymentAccountParameters = loadPaymentAccountParameters;

        new GiftAccountAsyncTask().execute(payload);
    }

    @Override
    public void loadPaymentInstrument(LoadPaymentAccountParameters loadPaymentAccountParameters) {
        if (giftAccountManagementListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,
                    "Listener null", "Gift account management listener not set");
        }

        if (loadPaymentAccountParameters == null) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_REQUIRED,
                    "Parameter null", "Load Payment Account Parameters should be provided.");
        }

        operationInProgress = true;

        GiftAccountPayload payload = new GiftAccountPayload(LOAD_PAYMENT_INSTRUMENT);
        // Checked for null above, so doInBackground always passes a non-null parameters object to
        // loadPaymentInstrument.
        payload.loadPaymentAccountParameters = loadPaymentAccountParameters;

        new GiftAccountAsyncTask().execute(payload);
    }

    @Override
    public void setGiftAccountManagementListener(IGiftAccountManagementListener giftAccountManagementListener) {
        // Replaces any earlier listener; running tasks deliver to whichever listener is set when
        // onPostExecute runs.
        this.giftAccountManagementListener = giftAccountManagementListener;
    }

    @Override
    public void removeListener() {
        this.giftAccountManagementListener = null;
    }

    // POJO class to be used as Task Input and Task Output
    private static class GiftAccountPayload {
        int taskType;
        LorvolorException lorvolorException;
        String paymentAccountTypeUri;
        String paymentAccountNetworkTypeUri;
        /**
         * Filled only by the load-configuration task and passed unchanged to
         * onRetrieveLoadConfigurationSuccess.
         */
        List<LoadConfiguration> loadConfigurations;
        LoadPaymentAccountParameters loadPaymentAccountParameters;
        /**
         * Written by either load task; onPostExecute hands it to onLoadGiftAccountSuccess or to
         * onLoadPaymentInstrumentSuccess according to the task code.
         */
        LoadPaymentAccountResponse loadPaymentAccountResponse;
        /**
         * Set only in the catch block, together with lorvolorException; onPostExecute reads it to
         * choose between the error and success paths.
         */
        boolean isError;

        public GiftAccountPayload(int taskType) {
            this.taskType = taskType;
        }
    }


    /**
     * Async Task that is responsible for performing the load gift account and get load configurations.
     * Also fires the callbacks to the {@link IGiftAccountManagementListener}.
     */
    class GiftAccountAsyncTask extends AsyncTask<GiftAccountPayload, Void, GiftAccountPayload> {

        public GiftAccountAsyncTask() {
        }

        @Override
        protected GiftAccountPayload doInBackground(GiftAccountPayload... giftAccountPayloads) {
            // Copies the field into a local once, so a doCleanup during the facade call cannot
            // null it between the check and the call.
            final IGiftAccountManagerFacade giftAccountManagerFacade = GiftAccountManagementService.this.giftAccountManagerFacade;
            // A null result means cleanup already ran; onPostExecute then skips the callbacks but
            // still clears operationInProgress.
            if (giftAccountManagerFacade == null) {
                return null;
            }

            // Only the first payload is used; each public method passes exactly one.
            GiftAccountPayload giftAccountPayloadItem = giftAccountPayloads[0];

            try {

                if (giftAccountPayloadItem.taskType == RETRIEVE_LOAD_CONFIGURATION_TASK) {
                    List<LoadConfiguration> loadConfigurations =
                            giftAccountManagerFacade.retrieveLoadConfiguration(
                                    giftAccountPayloadItem.paymentAccountTypeUri,
                                    giftAccountPayloadItem.paymentAccountNetworkTypeUri);
                    // Results are written into the same payload that carried the inputs, which is
                    // then returned to onPostExecute.
                    giftAccountPayloadItem.loadConfigurations = loadConfigurations;
                } else if (giftAccountPayloadItem.taskType == LOAD_GIFT_ACCOUNT_TASK) {
                    LoadPaymentAccountResponse loadGiftAccountResponse =
                            giftAccountManagerFacade.loadGiftAccount(
                                    giftAccountPayloadItem.loadPaymentAccountParameters);
                    giftAccountPayloadItem.loadPaymentAccountResponse = loadGiftAccountResponse;
                } else if (giftAccountPayloadItem.taskType == LOAD_PAYMENT_INSTRUMENT) {
                    LoadPaymentAccountResponse loadPaymentInstrumentResponse =
                            giftAccountManagerFacade.loadPaymentInstrument(
                                    giftAccountPayloadItem.loadPaymentAccountParameters);
                    giftAccountPayloadItem.loadPaymentAccountResponse = loadPaymentInstrumentResponse;
                }
            } catch (LorvolorException e) {
                // Only LorvolorException is caught here; the payload then carries the exception
                // instead of a result.
                giftAccountPayloadItem.lorvolorException = e;
                giftAccountPayloadItem.isError = true;
            }

            return giftAccountPayloadItem;
        }


        protected void onProgressUpdate(Void v) {
        }

        @Override
        protected void onPostExecute(GiftAccountPayload giftAccountPayload) {
            // Both a null payload (facade gone) and a missing listener skip every callback, but
            // the code after this block still runs.
            if ((giftAccountPayload != null) &&
                    (giftAccountManagementListener != null)) {

                if (giftAccountPayload.isError) {
                    // When isError is true, lorvolorException is always set, since the catch block
                    // assigns both together.
                    LorvolorException e = giftAccountPayload.lorvolorException;

                    // Tags the exception with the event of the failed task; for example, a failed
                    // payment-instrument load (task 3) reaches the listener as
                    // LOAD_PAYMENT_INSTRUMENT_EVENT.
                    if (giftAccountPayload.taskType == RETRIEVE_LOAD_CONFIGURATION_TASK) {
                        // Set specific event code
                        e.setEventCode(IGiftAccountManagementListener.RETRIEVE_LOAD_CONFIGURATION_EVENT);
                    } else if (giftAccountPayload.taskType == LOAD_GIFT_ACCOUNT_TASK) {
                        // Set specific event code
                        e.setEventCode(IGiftAccountManagementListener.LOAD_GIFT_ACCOUNT_EVENT);
                    } else if (giftAccountPayload.taskType == LOAD_PAYMENT_INSTRUMENT) {
                        // Set specific event code
                        e.setEventCode(IGiftAccountManagementListener.LOAD_PAYMENT_INSTRUMENT_EVENT);
                    }
                    giftAccountManagementListener.onGiftAccountManagementError(e);
                } else {
                    // Each known task code reaches exactly one success method; both load tasks
                    // pass the same response field.
                    if (giftAccountPayload.taskType == RETRIEVE_LOAD_CONFIGURATION_TASK) {
                        giftAccountManagementListener.onRetrieveLoadConfigurationSuccess(
                                giftAccountPayload.loadConfigurations);
                    } else if (giftAccountPayload.taskType == LOAD_GIFT_ACCOUNT_TASK) {
                        giftAccountManagementListener.onLoadGiftAccountSuccess(
                                giftAccountPayload.loadPaymentAccountResponse);
                    } else if (giftAccountPayload.taskType == LOAD_PAYMENT_INSTRUMENT) {
                        giftAccountManagementListener.onLoadPaymentInstrumentSuccess(
                                giftAccountPayload.loadPaymentAccountResponse);
                    }
                }
            }

            // Cleared whether or not a callback was made, including when the payload is null.
            operationInProgress = false;

            // When the inherited serviceDestroying flag is set, cleanup runs only here, after the
            // callback, so the listener and facade stay set until the task is done.
            if (serviceDestroying) {
                doCleanup();
            }
        }
    }
}

/*
 * Fetches the session timeout on a background task and hands it to one registered listener.
 * getTimeoutValue requires a listener, raises the inherited operationInProgress flag and starts a
 * TenantDataRetrievalTask with a TenantPayload tagged RETRIEVE_TIMEOUT_TASK. The task asks the
 * facade built in onCreate for the timeout and returns a fresh payload holding either the value or
 * the exception, which onPostExecute delivers to onTenantTimeoutRetrievalSuccess or
 * onTenantDataRetrievalError.
 */
package com.lorvolor.android.ui.service.preference;

import android.os.AsyncTask;

import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.PreferenceManagerFacade;
import com.lorvolor.android.core.service.PreferenceManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

public class PreferenceService extends AbstractUIService implements IPreferenceService {

    /**
     * Both are created in onCreate, the facade wrapping the service, and nulled together in
     * doCleanup.
     */
    private PreferenceManagerService preferenceManagerService = null;
    private PreferenceManagerFacade tenantManagerFacade = null;
    private IPreferenceListener tenantDataRetrievalListener = null;
    private static final int RETRIEVE_TIMEOUT_TASK = 1010;

    @Override
    public void onCreate() {
        super.onCreate();
        preferenceManagerService = new PreferenceManagerService();
        tenantManagerFacade = new PreferenceManagerFacade(preferenceManagerService);
    }
    
    @Override
    protected void doCleanup() {
        tenantManagerFacade = null;
        preferenceManagerService = null;
        tenantDataRetrievalListener = null;
    }

    @Override
    public void getTimeoutValue() {
        // Throws before the flag is raised, so no task starts without a listener.
        if (tenantDataRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,"Listener null","tenant data Listener not set");
        }
        operationInProgress = true;
        TenantPayload payload = new TenantPayload(RETRIEVE_TIMEOUT_TASK);
        new TenantDataRetrievalTask().execute(payload);
    }

    @Override
    public void setTenantDataRetrievalListener(IPreferenceListener tenantListener) {
        this.tenantDataRetrievalListener = tenantListener;
    }

    @Override
    public void removeListener() {
        this.tenantDataRetrievalListener = null;
    }

    private static class TenantPayload {
        LorvolorException lorvolorException;
        String timeoutValue;
        /**
         * Dispatch in onPostExecute checks this flag rather than whether lorvolorException is
         * null.
         */
        boolean isError;
        int taskType = 0;

        public TenantPayload(int taskType) {
            this.taskType = taskType;
        }
    }

    class TenantDataRetrievalTask extends AsyncTask<TenantPayload, Void, TenantPayload>
    {

        protected void onProgressUpdate(Void value) {
        }

        @Override
        protected TenantPayload doInBackground(TenantPayload... tenantPayloads) {
            // Starts as null so that a cleaned-up service or an unknown task type makes the task
            // return null, which onPostExecute treats as nothing to report.
            TenantPayload payload = null;
            // Local copy keeps this run on the facade seen at start even if doCleanup nulls the
            // field.
            final PreferenceManagerFacade tenantManagerFacade = PreferenceService.this.tenantManagerFacade;
            if (tenantManagerFacade == null) {
                return payload;
            }
            TenantPayload tenantPayload = tenantPayloads[0];
            if (tenantPayload.taskType == RETRIEVE_TIMEOUT_TASK) {
                // A new payload is built for the result instead of filling the one passed in.
                payload = new TenantPayload(RETRIEVE_TIMEOUT_TASK);
                try {
                	// Only LorvolorException is turned into an error result; any other exception
                	// escapes the task.
                	payload.timeoutValue = tenantManagerFacade.getTimeoutValue().getSessionTimeout();
                    
                } catch (LorvolorException lorvolorException) {
                    payload.lorvolorException = lorvolorException;
                    payload.isError = true;
                }
            }

            return payload;

        }

        @Override
        protected void onPostExecute(TenantPayload tenantPayload) {
            // A listener removed while the task ran means the outcome is dropped; the flag reset
            // below still happens.
            if (tenantDataRetrievalListener != null)
            {
                if (tenantPayload != null && tenantPayload.taskType == RETRIEVE_TIMEOUT_TASK)
                {
                    if (tenantPayload.isError) {
                    	tenantDataRetrievalListener.onTenantDataRetrievalError(tenantPayload.lorvolorException);
                    } else {
                    	tenantDataRetrievalListener.onTenantTimeoutRetrievalSuccess(tenantPayload.timeoutValue);
                    }
                }
            }
            // After any delivery, doCleanup runs here if serviceDestroying was set while this task
            // ran.
            operationInProgress = false;

            if (serviceDestroying) {
                doCleanup();
            }




        }
    }
}

/*
 * Fetches the terms of use or privacy policy text off the main thread and reports it to one
 * registered listener. A caller sets a listener and then calls a retrieve method. That method
 * flags an operation as in progress and starts an AsyncTask carrying a task code. The task calls
 * the facade built in onCreate on a background thread and packs either the text or the caught
 * exception into a payload. onPostExecute then routes the payload to the matching listener
 * callback on the main thread, and runs any cleanup that was deferred while the service was
 * destroying.
 */
package com.lorvolor.android.ui.service.applicationinfo;

import android.os.AsyncTask;

import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.ApplicationInformationManagerFacade;
import com.lorvolor.android.core.service.ApplicationInformationManagerService;
import com.lorvolor.android.ui.service.AbstractUIService;

public class ApplicationInfoRetrievalService extends AbstractUIService implements IApplicationInfoRetrievalService {

    /**
     * Task codes: the request payload carries one into the background step and the result payload
     * carries it back, so onPostExecute can pick the callback.
     */
    private final int RETRIEVE_TERMS_OF_USE_TASK = 1010;

    private final int RETRIEVE_PRIVACY_POLICY_TASK = 1011;

    /**
     * Each task copies this reference when it starts, so a listener removed after a retrieve call
     * still gets that call's result.
     */
    private IApplicationInfoRetrievalListener applicationInfoRetrievalListener;

    private ApplicationInformationManagerFacade applicationInformationManagerFacade;

    @Override
    public void onCreate() {
        super.onCreate();
        // The task reads this facade when it runs; if it is null, the task returns no payload and
        // no callback fires.
        applicationInformationManagerFacade = new ApplicationInformationManagerFacade(new ApplicationInformationManagerService());
    }

    @Override
    protected void doCleanup() {
        // A task that reaches its background step after this returns null, so its listener hears
        // nothing.
        applicationInformationManagerFacade = null;
        applicationInfoRetrievalListener = null;
    }

    public void setApplicationInfoRetrievalListener(IApplicationInfoRetrievalListener applicationInfoRetrievalListener) {
        this.applicationInfoRetrievalListener = applicationInfoRetrievalListener;
    }

    @Override
    public void removeListener() {
        this.applicationInfoRetrievalListener = null;
    }

    /**
     * Throws LorvolorClientException with LISTENER_NOT_FOUND if no listener is set; otherwise
     * starts one background fetch and returns at once.
     */
    @Override
    public void retrieveTermsOfUse() {
        if (applicationInfoRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "Application info Listener not set");
        }
        // Inherited flag, cleared in onPostExecute whatever the outcome.
        operationInProgress = true;
        ApplicationInfoPayLoad applicationInfoPayLoad = new ApplicationInfoPayLoad(RETRIEVE_TERMS_OF_USE_TASK);
        new ApplicationInfoRetrievalTask(applicationInfoRetrievalListener).execute(applicationInfoPayLoad);
    }

    @Override
    public void retrievePrivacyPolicy() {
        if (applicationInfoRetrievalListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND, "Listener null",
                    "Application info Listener not set");
        }
        operationInProgress = true;
        ApplicationInfoPayLoad applicationInfoPayLoad = new ApplicationInfoPayLoad(RETRIEVE_PRIVACY_POLICY_TASK);
        new ApplicationInfoRetrievalTask(applicationInfoRetrievalListener).execute(applicationInfoPayLoad);
    }

    /**
     * Carries the task code in and the result out. The single string field holds the terms of use
     * or the privacy policy text, depending on taskType. When isError is true, LorvolorException
     * holds the caught failure instead of text.
     */
    private static class ApplicationInfoPayLoad {
        private int taskType;
        private String retrieveTermOfUseStatus;
        private boolean isError;
        LorvolorException LorvolorException;

        public String getRetrieveTermOfUseStatus() {
            return retrieveTermOfUseStatus;
        }

        public void setRetrieveTermOfUseStatus(String retrieveTermOfUseStatus) {
            this.retrieveTermOfUseStatus = retrieveTermOfUseStatus;
        }

        public boolean isError() {
            return isError;
        }

        public void setError(boolean error) {
            isError = error;
        }

        public ApplicationInfoPayLoad(int taskType) {
            this.taskType = taskType;
        }

        public int getTaskType() {
            return this.taskType;
        }
    }

    /**
     * Non-static inner class, so the background step can read the service's current facade and
     * onPostExecute can reach the inherited flags.
     */
    class ApplicationInfoRetrievalTask extends AsyncTask<ApplicationInfoPayLoad, Void, ApplicationInfoPayLoad> {
        IApplicationInfoRetrievalListener applicationInfoRetrievalListener;

        public ApplicationInfoRetrievalTask(IApplicationInfoRetrievalListener applicationInfoRetrievalListener) {
            this.applicationInfoRetrievalListener = applicationInfoRetrievalListener;
        }

        @Override
        protected ApplicationInfoPayLoad doInBackground(ApplicationInfoPayLoad... params) {
            ApplicationInfoPayLoad applicationInfoPayLoad = null;

            // The field is read once into a local, so a doCleanup on another thread cannot null it
            // between the check and the call.
            final ApplicationInformationManagerFacade applicationInformationManagerFacade = ApplicationInfoRetrievalService.this.applicationInformationManagerFacade;
            if (applicationInformationManagerFacade != null) {
                // Only the first parameter is read; a new payload with the same code is built for
                // the result.
                final ApplicationInfoPayLoad applicationInfoPayLoadLocal = params[0];
                if (applicationInfoPayLoadLocal.getTaskType() == RETRIEVE_TERMS_OF_USE_TASK) {

                    applicationInfoPayLoad = new ApplicationInfoPayLoad(RETRIEVE_TERMS_OF_USE_TASK);
                    try {
                        applicationInfoPayLoad.setRetrieveTermOfUseStatus(applicationInformationManagerFacade.retrieveTermsOfUse());
                    } catch (LorvolorException LorvolorException) {
                        applicationInfoPayLoad.setError(true);
                        applicationInfoPayLoad.LorvolorException = LorvolorException;
                    }

                } else if (applicationInfoPayLoadLocal.getTaskType() == RETRIEVE_PRIVACY_POLICY_TASK) {

                    applicationInfoPayLoad = new ApplicationInfoPayLoad(RETRIEVE_PRIVACY_POLICY_TASK);
                    try {
                        applicationInfoPayLoad.setRetrieveTermOfUseStatus(applicationInformationManagerFacade.retrievePrivacyPolicy());
                    } catch (LorvolorException LorvolorException) {
                        applicationInfoPayLoad.setError(true);
                        applicationInfoPayLoad.LorvolorException = LorvolorException;
                    }

                }
            }
            // Null when the facade is gone or the code matches neither task, and onPostExecute
            // then skips every callback.
            return applicationInfoPayLoad;
        }

        protected void onPostExecute(ApplicationInfoPayLoad applicationInfoPayload) {
            // Runs on the main thread. Example: the terms-of-use fetch throws, so isError is true
            // and the event code becomes RETRIEVE_TERMS_OF_USE_EVENT (1). The single error
            // callback can then tell which request failed.
            if ((applicationInfoPayload != null) && (applicationInfoRetrievalListener != null)) {
                if (applicationInfoPayload.isError()) {
                    if (applicationInfoPayload.getTaskType() == RETRIEVE_TERMS_OF_USE_TASK) {
                        applicationInfoPayload.LorvolorException.setEventCode(IApplicationInfoRetrievalListener.RETRIEVE_TERMS_OF_USE_EVENT);
                    } else if (applicationInfoPayload.getTaskType() == RETRIEVE_PRIVACY_POLICY_TASK) {
                        applicationInfoPayload.LorvolorException.setEventCode(IApplicationInfoRetrievalListener.RETRIEVE_PRIVACY_POLICY_EVENT);
                    }
                    applicationInfoRetrievalListener.onApplicationInfoRetrievalError(applicationInfoPayload.LorvolorException);
                } else if (applicationInfoPayload.getTaskType() == RETRIEVE_TERMS_OF_USE_TASK) {
                    applicationInfoRetrievalListener.onRetrieveTermsOfUseSuccess(applicationInfoPayload.getRetrieveTermOfUseStatus());
                } else if (applicationInfoPayload.getTaskType() == RETRIEVE_PRIVACY_POLICY_TASK) {
                    applicationInfoRetrievalListener.onRetrievePrivacyPolicySuccess(applicationInfoPayload.getRetrieveTermOfUseStatus());
                }
            }

            // Cleared even when no callback fired. If destruction began during the fetch, cleanup
            // runs now that the task is done.
            operationInProgress = false;
            if (serviceDestroying) {
                doCleanup();
            }
        }
    }

}

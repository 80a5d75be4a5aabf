/*
 * Runs GCM registration and unregistration off the main thread, against Google's
 * GoogleCloudMessaging and against the backend through ILorvolorGCMUtilityFacade, and reports each
 * outcome to one IGCMUtilityServiceListener. Each public operation checks that a listener is set,
 * raises the inherited operationInProgress flag, packs its arguments into a Payload tagged with a
 * task code and starts a new GCMUtilityServiceAsyncTask. doInBackground picks the work by task
 * code and records the result or a LorvolorException in that same Payload. onPostExecute then
 * turns the Payload into one success or error callback. onCreate must have run so the facade
 * exists, and a listener must be set before any operation is called.
 */
package com.lorvolor.android.ui.service.gcm;

import android.os.AsyncTask;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.facade.ILorvolorGCMUtilityFacade;
import com.lorvolor.android.core.facade.LorvolorGCMUtilityFacade;
import com.lorvolor.android.ui.service.AbstractUIService;
import com.lorvolor.android.ui.service.exception.GooglePlayServicesNotAvailableException;

import java.io.IOException;

/**
 * Implementation class for GCM Utility Service
 *
 */
public class GCMUtilityService extends AbstractUIService
        implements IGCMUtilityService {

    /**
     * Created in onCreate and set to null by doCleanup; the background task reads it once and
     * returns a null result when it is already null.
     */
    private ILorvolorGCMUtilityFacade gcmUtilityFacade;
    private IGCMUtilityServiceListener gcmUtilityServiceListener;

    /**
     * Task codes carried in Payload.taskType. Both doInBackground and onPostExecute branch on
     * them, so a new task needs a branch in each, and onPostExecute maps codes 1 to 5 onto
     * listener event codes 10 to 14.
     */
    private final int GCM_REGISTER_TASK = 1;
    private final int GCM_REGISTER_WITH_LORVOLOR_TASK = 2;
    private final int GCM_CHECK_REGISTER_TASK = 3;
    private final int GCM_UNREGISTER_TASK = 4;
    private final int GCM_UNREGISTER_WITH_LORVOLOR_TASK = 5;

    @Override
    public void onCreate() {
        super.onCreate();
        gcmUtilityFacade = new LorvolorGCMUtilityFacade();
    }

    @Override
    protected void doCleanup() {
        // Also called from onPostExecute when the service is being destroyed, so any task that
        // starts after this sees a null facade and makes no callback.
        gcmUtilityFacade = null;
        gcmUtilityServiceListener = null;
    }

    @Override
    public void register(String senderId) {
        // Results reach the caller only through the listener, so a missing one throws here, before
        // the flag is raised or any task is started.
        if (gcmUtilityServiceListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,
                    "Listener null", "GCM Utility Service Listener not set");
        }

        // Raised before the task starts and cleared only in onPostExecute, after the callback has
        // run.
        operationInProgress = true;

        // The Payload is both input and output: doInBackground writes its results back into this
        // same object.
        Payload payload = new Payload(GCM_REGISTER_TASK);
        payload.senderId = senderId;

        // Each call builds a fresh AsyncTask because an AsyncTask instance can be executed only
        // once.
        new GCMUtilityServiceAsyncTask().execute(payload);
    }

    @Override
    public void registerWithLorvolor(String registrationId) {
        if (gcmUtilityServiceListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,
                    "Listener null", "GCM Utility Service Listener not set");
        }

        operationInProgress = true;

        Payload payload = new Payload(GCM_REGISTER_WITH_LORVOLOR_TASK);
        // Only the backend is contacted for this task; Google Play Services is neither checked nor
        // called.
        payload.registrationId = registrationId;

        new GCMUtilityServiceAsyncTask().execute(payload);
    }

    @Override
    public void isRegisteredWithLorvolor() {
        if (gcmUtilityServiceListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,
                    "Listener null", "GCM Utility Service Listener not set");
        }

        operationInProgress = true;

        // Needs no input beyond the task code; the answer comes back in payload.registered.
        Payload payload = new Payload(GCM_CHECK_REGISTER_TASK);

        new GCMUtilityServiceAsyncTask().execute(payload);
    }

    @Override
    public void unregister() {
        if (gcmUtilityServiceListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,
                    "Listener null", "GCM Utility Service Listener not set");
        }

        operationInProgress = true;

        Payload payload = new Payload(GCM_UNREGISTER_TASK);

        new GCMUtilityServiceAsyncTask().execute(payload);
    }

    @Override
    public void unregisterFromLorvolor() {
        if (gcmUtilityServiceListener == null) {
            throw new LorvolorClientException(LorvolorClientException.LISTENER_NOT_FOUND,
                    "Listener null", "GCM Utility Service Listener not set");
        }

        operationInProgress = true;

        Payload payload = new Payload(GCM_UNREGISTER_WITH_LORVOLOR_TASK);

        new GCMUtilityServiceAsyncTask().execute(payload);
    }

    @Override
    public void setGCMUtilityServiceListener(IGCMUtilityServiceListener gcmUtilityServiceListener) {
        // Replaces any earlier listener. Running tasks read this field when they finish, so their
        // results go to whichever listener is set at that moment.
        this.gcmUtilityServiceListener = gcmUtilityServiceListener;
    }

    @Override
    public void removeListener() {
        this.gcmUtilityServiceListener = null;
    }

    // POJO class to be used as Task Input and Task Output
    private static class Payload {
        int taskType;
        String senderId;
        String registrationId;
        /**
         * Filled only by the check-registration task and stays false for every other task.
         */
        boolean registered;
        LorvolorException exception;
        /**
         * Set together with exception in both catch blocks; onPostExecute reads this flag to
         * choose between the error callback and the success callbacks.
         */
        boolean error;

        Payload(int taskType) {
            this.taskType = taskType;
        }
    }


    /**
     * Async Task that is responsible for performing the GCMUtility and Lorvolor GCM utility
     * registration operations. Also fires the callbacks to the {@link IGCMUtilityServiceListener}.
     */
    class GCMUtilityServiceAsyncTask extends AsyncTask<Payload, Void, Payload> {

        @Override
        protected Payload doInBackground(Payload... params) {
            // Copies the field into a local once, so a later doCleanup cannot null it between this
            // check and the facade calls below.
            final ILorvolorGCMUtilityFacade gcmUtilityFacade = GCMUtilityService.this.gcmUtilityFacade;
            // A null facade means cleanup already ran; the null result makes onPostExecute skip
            // all callbacks while still clearing operationInProgress.
            if (gcmUtilityFacade == null) {
                return null;
            }

            Payload payload = params[0];

            try {

                if (payload.taskType == GCM_REGISTER_TASK) {

                    // checkGooglePlayServices either returns true or throws, so this block is
                    // never skipped without an exception.
                    if (checkGooglePlayServices()) {
                        String registrationId = GoogleCloudMessaging.getInstance(GCMUtilityService.this)
                                .register(payload.senderId);
                        // The id is stored before the backend call, so if registerForGCM fails the
                        // payload holds the id but the listener gets only the error.
                        payload.registrationId = registrationId;
                        gcmUtilityFacade.registerForGCM(registrationId);
                    }

                } else if (payload.taskType == GCM_REGISTER_WITH_LORVOLOR_TASK) {

                    gcmUtilityFacade.registerForGCM(payload.registrationId);

                } else if (payload.taskType == GCM_CHECK_REGISTER_TASK) {

                    boolean isRegistered = gcmUtilityFacade.isRegisteredForGCM();
                    payload.registered = isRegistered;

                } else if (payload.taskType == GCM_UNREGISTER_TASK) {

                    // Unregisters with Google first, then with the backend; an IOException from
                    // the Google call stops the backend call from running.
                    if (checkGooglePlayServices()) {
                        GoogleCloudMessaging.getInstance(GCMUtilityService.this)
                                .unregister();
                        gcmUtilityFacade.unregister();
                    }

                } else if (payload.taskType == GCM_UNREGISTER_WITH_LORVOLOR_TASK) {

                    gcmUtilityFacade.unregister();
                }
            } catch (LorvolorException e) {

                payload.exception = e;
                payload.error = true;

            } catch (IOException e) {

                // IOExceptions are wrapped as client IO errors so the listener always receives a
                // LorvolorException with its event code set.
                payload.exception = new LorvolorClientException(LorvolorClientException.IO_ERROR,
                        e.getMessage(), e);
                payload.error = true;
            }

            return payload;
        }

        private boolean checkGooglePlayServices() {
            // Any nonzero status throws with that status attached rather than returning false, so
            // callers only ever see true.
            int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(GCMUtilityService.this);
            if (status != 0) {
                throw new GooglePlayServicesNotAvailableException(status);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Payload payload) {
            // payload is null only when the facade was gone at the start of doInBackground; in
            // that case no callback is made.
            if (payload != null) {

                // The listener is read here on the main thread, so one removed while the task ran
                // receives nothing.
                if (gcmUtilityServiceListener != null) {

                    if (payload.error) {
                        LorvolorException e = payload.exception;

                        // Tags the exception with the event of the failed task so one error
                        // callback can tell the operations apart; for example, a failed unregister
                        // (task 4) is reported as GCM_UNREGISTER_EVENT (13).
                        if (payload.taskType == GCM_REGISTER_TASK) {
                            // Set specific event code
                            e.setEventCode(IGCMUtilityServiceListener.GCM_REGISTRATION_EVENT);

                        } else if (payload.taskType == GCM_REGISTER_WITH_LORVOLOR_TASK) {
                            // Set specific event code
                            e.setEventCode(IGCMUtilityServiceListener.GCM_REGISTRATION_WITH_LORVOLOR_EVENT);

                        } else if (payload.taskType == GCM_CHECK_REGISTER_TASK) {
                            // Set specific event code
                            e.setEventCode(IGCMUtilityServiceListener.GCM_CHECK_REGISTRATION_EVENT);

                        } else if (payload.taskType == GCM_UNREGISTER_TASK) {
                            // Set specific event code
                            e.setEventCode(IGCMUtilityServiceListener.GCM_UNREGISTER_EVENT);

                        } else if (payload.taskType == GCM_UNREGISTER_WITH_LORVOLOR_TASK) {
                            // Set specific event code
                            e.setEventCode(IGCMUtilityServiceListener.GCM_UNREGISTER_WITH_LORVOLOR_EVENT);
                        }

                        gcmUtilityServiceListener.onGCMUtilityServiceError(e);
                    } else {
                        // Each known task code reaches exactly one success method, and an unknown
                        // code reaches none.
                        if (payload.taskType == GCM_REGISTER_TASK) {
                            gcmUtilityServiceListener.onRegistrationSuccess(payload.registrationId);

                        } else if (payload.taskType == GCM_REGISTER_WITH_LORVOLOR_TASK) {
                            gcmUtilityServiceListener.onRegistrationWithLorvolorSuccess();

                        } else if (payload.taskType == GCM_CHECK_REGISTER_TASK) {
                            gcmUtilityServiceListener.onIsRegisteredWithLorvolorSuccess(payload.registered);

                        } else if (payload.taskType == GCM_UNREGISTER_TASK) {
                            gcmUtilityServiceListener.onUnregistrationSuccess();

                        } else if (payload.taskType == GCM_UNREGISTER_WITH_LORVOLOR_TASK) {
                            gcmUtilityServiceListener.onUnregistrationWithLorvolorSuccess();
                        }
                    }
                }
            }

            // Cleared in every case, including a null payload or a missing listener.
            operationInProgress = false;

            // When the inherited serviceDestroying flag is set, cleanup runs here, after the
            // callback, so the listener was still set while the callback above ran.
            if (serviceDestroying) {
                doCleanup();
            }
        }
    }
}

/*
 * Provides the common run loop for the service's background tasks. Subclasses put their work in
 * execute2, and run turns failures into error handling, then always stops the service by its start
 * id. Errors and events are moved to the main thread through a Handler on the main looper before
 * they reach the error dispatcher or the event bus.
 */
package com.garroto.auth.services.tasks;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;

import com.crittercism.app.Crittercism;
import com.garroto.base.errors.ErrorDispatcher;
import com.garroto.base.errors.SdkException;
import com.garroto.base.service.ServiceTask;
import com.garroto.base.util.SupportUtils;
import com.squareup.otto.Bus;
import com.google.inject.Inject;
import com.lorvolor.android.core.exception.LorvolorException;

import roboguice.RoboGuice;

/**
 * Service task  parent
 */
public abstract class BaseTask extends ServiceTask {

    @Inject
    ErrorDispatcher errorHandler;

    @Inject
    protected Bus bus;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private String threadName = null;

    public BaseTask(Service service, int statusId) {
        super(service, statusId);
        RoboGuice.getInjector(service).injectMembers(this);
        threadName = null;
    }

    public BaseTask(Service service, int statusId, String threadName) {
        super(service, statusId);
        RoboGuice.getInjector(service).injectMembers(this);
        this.threadName = threadName;
    }

    protected abstract void execute2();

    /**
     * A LorvolorException is wrapped as an SdkException together with threadName, which is null
     * for the two-argument constructor; an SdkException goes straight to postError; anything else
     * is only reported. The finally block runs in every case.
     */
    public void run() {
        try {
            execute2();
        } catch (LorvolorException e) {
            SdkException error = SdkException.fromException(e, threadName);
            postError(error);
        } catch (SdkException e) {
            postError(e);
        } catch (Exception e) {
            reportException(e);
        } finally {
            stopService();
        }
    }

    /**
     * On the main thread the dispatcher gets the error first, and onFailure runs only when
     * dispatch returns false.
     */
    protected void postError(final SdkException error) {

        mainHandler.post(new Runnable() {
            public void run() {
                if (!errorHandler.dispatch(error)) {
                    onFailure(error);
                }
            }
        });
    }

    protected void reportException(Exception e) {
        StringBuilder sb = new StringBuilder();
        sb.append("Error on: ").append(this);
        Crittercism.logHandledException(e);
    }

    protected void onFailure(SdkException error) {}

    protected void stopService() {
        // stopSelf(requestCode) stops the service only if requestCode is its most recent start id,
        // so a task that finishes early does not end a service that later commands have started.
        service.stopSelf(requestCode);
    }

    /**
     * Posts at once when already on the main thread and otherwise hops to it, so events sent
     * through this method reach the bus on the main thread.
     */
    public final void postEvent(final Object event) {

        if (SupportUtils.isMainThread()) {
            bus.post(event);
        } else {
            mainHandler.post(new Runnable() {
                public void run() {
                    bus.post(event);
                }
            });
        }
    }
}

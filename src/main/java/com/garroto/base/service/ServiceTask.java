package com.garroto.base.service;

import android.app.Service;

/**
 * This class provides a base class for running tasks originating from {@link Service}s.
 * Subclasses must implement {@link #run()} to execute the task.
 */
public abstract class ServiceTask implements Runnable {

    /** The service that originated this request */
    public final Service service;

    /** The ID of the task originated by the service */
    public final int requestCode;

    /**
     * @param service The service that originated this request
     * @param requestCode The ID of the task originated by the service
     */
    public ServiceTask(Service service, int requestCode) {
        // The task keeps a reference to the originating service, so a queued task holds that
        // service until it runs.
        this.service = service;
        this.requestCode = requestCode;
    }
}

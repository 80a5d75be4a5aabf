package com.garroto.payment.service;

import com.google.inject.Singleton;

/**
 * One instance is shared through injection, so its thread lives for the whole process.
 */
@Singleton
public class SharedServiceHandler extends ServiceHandler {

    public SharedServiceHandler() {
        super();
        // Renames the thread started by the base constructor so it is told apart from per-use
        // handlers.
        handlerThread.setName("shared-service-handler");
    }

    @Override
    protected void finalize() throws Throwable {
        // Calls the base quit directly, since this class's own quit does nothing.
        super.quit();
        super.finalize();
    }

    @Override
    public final void quit() {
        // Singleton so the shared service handler will never be quit
    }
}

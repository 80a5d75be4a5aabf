package com.garroto.offers.manager;

import android.os.Handler;
import android.os.Looper;

import com.garroto.base.errors.ErrorDispatcher;
import com.garroto.base.errors.SdkException;
import com.garroto.base.util.SupportUtils;
import com.google.inject.Inject;

/**
 * Task to manage posting to event bus.
 */
public abstract class BaseOfferTask implements Runnable
{
    @Inject
    com.squareup.otto.Bus bus;

    @Inject
    ErrorDispatcher errorHandler;

    /**
     * This method is called when an exception is thrown while running the task.
     *
     * @param e the exception that was thrown while running this task
     */
    protected final void handleException(Exception e)
    {
        SdkException sdkException;
        if (e instanceof SdkException)
        {
            sdkException = (SdkException) e;
        }
        else
        {
            sdkException = new SdkException.SdkExceptionBuilder().build();
        }
        // Errors the dispatcher recognises are left to it; only unknown ones reach postError.
        if (!errorHandler.isKnownError(sdkException))
        {
            postError(sdkException);
        }
    }

    /**
     * This method is called when an exception is thrown while running the task
     * and is unable to be dispatched by the standard error handler. To be overridden by
     * any subclasses to allow for more specific error handling.
     *
     * @param e the exception that was thrown while running this task
     */
    protected void postError(SdkException e)
    {
        postEvent(e);
    }

    /**
     * This method is used to post to the event bus on the UI thread.
     *
     * @param event the event to be posted
     */
    protected final void postEvent(final Object event)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        if (SupportUtils.isMainThread())
        {
            bus.post(event);
        }
        else
        {
            handler.post(new Runnable()
            {
                public void run()
                {
                    bus.post(event);
                }
            });
        }
    }

}

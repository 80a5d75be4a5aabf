package com.garroto.base.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.AsyncTaskLoader;

import org.springframework.http.converter.HttpMessageNotReadableException;

import com.garroto.base.errors.ErrorDispatcher;
import com.garroto.base.errors.SdkException;
import com.google.inject.Inject;
import com.lorvolor.android.core.exception.LorvolorException;

import roboguice.RoboGuice;

/**
 * Base class for the various custom Loaders used throughout the application.
 * Extend ResultLoader and override <code>fetchData()</code> to begin loading.
 *
 * The loaded value, or the SdkException raised while loading, is wrapped in a {@link LoadResult}.
 * Errors are also passed to the {@link ErrorDispatcher} on the UI thread.
 *
 * {@link LoaderCallbacks} provides some help for creating loaders and handling their results.
 */
public abstract class ResultLoader<D> extends AsyncTaskLoader {

    protected LoadResult<D> result;

    @Inject
    public ErrorDispatcher errorHandler;

    public ResultLoader(Context context) {
        super(context);
        RoboGuice.injectMembers(context, this);
    }

    @Override
    protected void onStartLoading() {
        // A loader already holding a result is abandoned rather than reloaded.
        if (result == null) {
            forceLoad();
        } else {
            abandon();
        }
    }

    @Override
    public Object loadInBackground() {
        return loadResult();
    }

    private LoadResult<D> loadResult() {
        try {
            // The result is stored, so a later start skips loading.
            result = new LoadResult<D>(fetchData());
        } catch(LorvolorException e){
            // A null domain keeps the default "general".
            result = deliverError(SdkException.fromException(e, null));
        } catch (HttpMessageNotReadableException e) {
            // Builds an error with all defaults: domain and call "general", code -1.
            result = deliverError(new SdkException.SdkExceptionBuilder().build());
        } catch(SdkException e){
            result = deliverError(e);
        }
        return result;
    }

    /**
     * Dispatch runs later on the main thread; the failure result is returned right away on the
     * calling thread.
     */
    protected LoadResult<D> deliverError(final SdkException e){
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                errorHandler.dispatch(e);
            }
        });
        return new LoadResult<D>(e);
    }

    /**
     * Override to implement loading.
     */
    protected abstract D fetchData();

}

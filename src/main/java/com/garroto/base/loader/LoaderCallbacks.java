package com.garroto.base.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.garroto.base.errors.SdkException;
import com.google.inject.Injector;

import roboguice.RoboGuice;

/**
 * Base class for instantiating a Loader using a common pattern.
 *
 * A <code>LoaderCallbacks</code> object injects its own members via RoboGuice upon creation.
 * Use <code>initLoader()</code> with the loader manager of the Activity or Fragment in which
 * the loader is to be used.
 *
 * @param LOADER the type of Loader to be instantiated, which should already injected with any needed dependencies.
 * @param RESULT the result type returned by the {@code LOADER} instance.
 */
public abstract class LoaderCallbacks<LOADER extends ResultLoader<RESULT>, RESULT> implements LoaderManager.LoaderCallbacks {

    public Context context;

    /**
     * Members are injected before the context field is assigned, so injected code cannot rely on
     * it yet.
     */
    public LoaderCallbacks(Context context) {
        Injector injector = RoboGuice.getInjector(context);
        injector.injectMembers(this);
        this.context = context;
    }

    /**
     * Handy method used to make loading more concise.
     *
     * @param manager the manager for the Activity or Fragment in which the loader is to be used
     */
    public void initLoader(LoaderManager manager){
        // hashCode() is the loader id, so each callbacks instance keeps its own loader and
        // destroyLoader needs the same instance. Each call loads afresh.
        manager.restartLoader(hashCode(), null, this);
    }

    /**
     * Handy method used to make loading more concise if you need a bundle of optional args.
     *
     * @param manager the manager for the Activity or Fragment in which the loader is to be used
     * @param args a bundle of optional args to be passed to {@code createLoader(args)}.
     */
    public void initLoader(LoaderManager manager, Bundle args){
        manager.restartLoader(hashCode(), args, this);
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        return createLoader(args);
    }

    /**
     * Handle the loaded load result object. The load result is defined by an SDK exception OR a Result.
     * If the loadResult is a Result, then onResult is called.
     * If the loadResult is an SDK exception, then onError is called.
     *
     * @param result the result of loading which may be an SDK exception or a Result.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onLoadFinished(Loader loader, Object result) {
        LoadResult<RESULT> loadResult = (LoadResult<RESULT>) result;
        // Any other state value is ignored and neither callback runs.
        switch(loadResult.state){
            case LoadResult.LoadState.SUCCESS:
                onResult(loadResult.data);
                break;
            case LoadResult.LoadState.FAILURE:
                onError(loadResult.error);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Clean up the loader for GC.  This uses the loader manager to destroy the loader and any associated state.
     * This should be called from the onDestroy of the calling activity or fragment whichever is appropriate.
     */
    public final void destroyLoader(LoaderManager manager) {
        // Uses the same hashCode id as initLoader.
        manager.destroyLoader(hashCode());
    }

    /**
     * Create a loader for fetching async data.
     *
     * @param args Bundle of arguments to the loader.
     * @return the created Loader.
     */
    protected abstract LOADER createLoader(Bundle args);

    /**
     * Handle the successful result of the loader
     *
     * @param result been returned from the loader.
     */
    public abstract void onResult(RESULT result);

    /**
     * Handle the response to a fatal load failure.
     *
     * @param error the SdkException
     */
    public abstract void onError(SdkException error);
}

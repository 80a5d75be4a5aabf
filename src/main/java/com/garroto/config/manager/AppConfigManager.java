package com.garroto.config.manager;

import android.content.Context;

import com.garroto.e.keyvalue.KeyValue;
import com.garroto.network.MiddlewareClient;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Handles loading of app configurations from the middleware.
 * <p>
 * To use this class, call {@link #loadConfigs(AppConfigListener)} and provide a listener to be
 * notified when configs have finished loading.  If successful, configs will be cached in a map that
 * can be looked up using the injected application context and {@link #getConfig(int)}.  This class uses Singleton dependency
 * scope so configs will be retained in case the context where this class is injected is destroyed.
 * Until configs are loaded, {@link #getConfig(int)} will throw an {@link IllegalStateException}.
 */
@Singleton
public class AppConfigManager implements MiddlewareClient.AppConfigsCallback {

    @Inject
    protected MiddlewareClient middlewareManager;

    @Inject
    Context context;

    protected boolean initialized = false;
    protected Map<String, String> configs = new HashMap<String, String>();
    protected AppConfigListener listener;

    /**
     * Interface that must be implemented by caller in order to receive app config results.
     */
    public interface AppConfigListener {
        /**
         * Called when configs are ready.
         */
        public void onConfigsReady();

        /**
         * Called when initialization has failed.
         */
        public void onConfigsError();
    }

    /**
     * Asynchronously retrieves app config values from middleware.  Calling this method will clear any existing config value
     * and set {@link #initialized} to false until the new values have been loaded.
     *
     * @param listener Used to notify caller when configuration values are ready or fail to load.
     */
    public final void loadConfigs(final AppConfigListener listener) {
        // Cleared before the request so getConfig throws rather than returning stale values while
        // a reload is in flight.
        initialized = false;
        this.listener = listener;
        configs.clear();
        middlewareManager.loadAppConfigs(this);
    }

    /**
     * Returns the config value whose key is the string found in the application context under the given resource identifier.
     *
     * @param id The resource identifier of the config key for which to perform a lookup.
     * @return the config value if one exists or null otherwise.
     * @throws IllegalStateException if configs have not been loaded.
     */
    public final String getConfig(int id) {
        // The key is resolved before the initialized check, so an unknown id fails with a resource
        // error even before loading.
        final String key = context.getString(id);

        if (!initialized) {
            throw new IllegalStateException("AppConfigManager has not been initialized yet or no configurations are available.  Call initialize() first.");
        }

        // Returns null both for a missing key and for a key stored with a null value.
        return configs.containsKey(key) ? configs.get(key) : null;
    }

    //-------------------------------------------------------------------------------------------
    // GETTERS/SETTERS
    public final boolean isInitialized() {
        return initialized;
    }

    //-------------------------------------------------------------------------------------
    // ASYNC CALLBACKS

    @Override
    public final void onSuccess(final Collection<KeyValue> appConfigs) {
        // An empty or null result counts as an error; initialized stays false and configs stay
        // empty.
        if (appConfigs != null && !appConfigs.isEmpty()) {
            for (KeyValue kv : appConfigs) {
                // A duplicate key keeps the last value seen.
                configs.put(kv.key, kv.value);
            }
            initialized = true;
            if (listener != null) {
                listener.onConfigsReady();
            }
        } else {
            if (listener != null) {
                listener.onConfigsError();
            }
        }
    }

    @Override
    public final void onFailure() {
        // A failed reload leaves initialized false even if an earlier load succeeded.
        initialized = false;

        if (listener != null) {
            listener.onConfigsError();
        }
    }
}

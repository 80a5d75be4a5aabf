package com.garroto.config.resources;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;

import com.garroto.e.strings.AppConfig;
import com.garroto.e.strings.TextResource;
import com.garroto.e.strings.TextResources;
import com.garroto.network.MiddlewareClient;
import com.garroto.resources.EnrollmentStore;
import com.garroto.resources.StringResources;
import com.garroto.util.DeviceIdentifier;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads default strings from the middleware.
 */
@Singleton
public final class TextResourceManager extends StringResources implements MiddlewareClient.TextResourcesCallback {

	@Inject
	MiddlewareClient middlewareManager;

	@Inject
	Context context;

    @Inject
    EnrollmentStore textResourcePersister;

    /** Tracks whether resources has been loaded */
    public boolean resourcesLoaded;

    protected TextResourceListener listener;
	protected final Map<Integer, String> resources = new HashMap<Integer, String>();
	protected String version = "0";

    /**
     * Loads text resources from the server onto local storage.
     * 
     * @param listener    Notifies calling class on resource load success or failure.
     */
    public final void loadResources(final TextResourceListener listener) {
        this.listener = listener;
        // Persisted strings are loaded first so lookups work offline before the server replies;
        // version tells the middleware which revision is already held.
        resourcesLoaded = false;

        //read from persister
        final AppConfig defaultDelta = textResourcePersister.getEnrollment();
        resources.clear();
        resources.putAll(defaultDelta.strings);
        version = defaultDelta.revision;

        final SharedPreferences settings = context.getSharedPreferences("com.garroto.PREFERENCE_DEFAULT_ACCOUNT_KEY", android.content.Context.MODE_PRIVATE);
        // Missing preference defaults to text mode (0).
        final int autoModeValue = settings.getInt("KEY_TEXTRESOURCE_TEXTMODE", TextMode.TEXT_MODE_TEXT.value);
        final TextMode mode = TextMode.fromValue(autoModeValue);

        switch (mode) {
            case TEXT_MODE_ID: {
                //contact middleware with current version
                middlewareManager.loadIdResources(version, this);
                break;
            }
            case TEXT_MODE_TEXT:
            default: {
                final String deviceId = DeviceIdentifier.getDeviceId(context);
                //contact middleware with current version
                middlewareManager.loadTextResources(version, deviceId, this);
                break;
            }
        }
    }

    /**
     * Retrieves a string from the application context using the given resource identifier to look up.
     * 
     * @param id The resource identifier of a string for which to perform a lookup.
     * @return A string that is localized to the application context.
     */
    @Override
    public final String lookupString(final int id) {
        // Id 0 yields "" because getString(0) would throw; overrides from the server take priority
        // over bundled strings.
        return resources.containsKey(id) ? resources.get(id) : id == 0 ? "" : context.getString(id);
    }

    /**
     * Formats the string that is localized given resource identifier to look up.
     * 
     * @param id The resource identifier of a string for which to perform a lookup.
     * @param args optional arguments used to format the string.
     * @return The formatted String.
     */
    @Override
    public final String lookupFormattedString(final int id, Object... args) {
        String format = lookupString(id);
        final String result;
        // An empty or null format yields "" and args are ignored; a mismatched format and args
        // throws from String.format.
        if (format != null && !format.isEmpty()) {
            result = String.format(format, args);
        } else {
            result = "";
        }

        return result;
    }

    /**
     * Returns a string array from application context using the given resource identifier to look up.
     * 
     * @param id The resource identifier of a string array for which to perform a lookup.
     * @return a string array that is localized to the application context.
     */
    @Override
    public final String[] lookupStringArray(final int id) {
        String[] result = null;

        final TypedArray taa = context.getResources().obtainTypedArray(id);
        if (taa != null) {
            final int length = taa.length();
            result = new String[length];

            for (int i = 0; i < length; i++) {
                // getResourceId returns 0 for entries that are not resource references, which
                // lookupString maps to "".
                result[i] = lookupString(taa.getResourceId(i, 0));
            }
            // recycle returns the array to the system pool; taa must not be used afterwards.
            taa.recycle();
        }
        return result;
    }

	//--------------------------------------------------------------------------------------------
	// ASYNC
	//--------------------------------------------------------------------------------------------

	@Override
    public final void onSuccess(TextResources values) {

        // Set even when values is null, so a null reply still counts as loaded.
        resourcesLoaded = true;
        if (values != null && values.textResources != null) {
            for (TextResource t : values.textResources) {
                // Server keys with no matching bundled string name resolve to 0 and are dropped.
                final int id = context.getResources().getIdentifier(t.key, "string", context.getPackageName());
                if (id != 0) {
                    resources.put(id, t.value);
                }
            }

            // The merged map of persisted and new strings is saved under the server revision.
            final AppConfig delta = new AppConfig(values.revision, resources);
            textResourcePersister.setEnrollment(delta);
        }

        if(listener != null) {
            listener.onResourcesLoaded();
            // The listener is cleared so only the first callback per load reaches it.
            listener = null; //release the listener
        }
    }

    @Override
    public final void onFailure() {
        if(listener != null) {
            listener.onResourcesFailed();
            listener = null; //release the listener
        }
    }

    /**
     * Interface through which callers should register and be able to receive callbacks
     * when text resources are loaded/failed.
     */
    public interface TextResourceListener {
        /**
         * Called upon asynchronous success of the {@link #loadResources(TextResourceListener)} method.
         */
        public void onResourcesLoaded();

        /**
         * Called upon asynchronous failure of {@link #loadResources(TextResourceListener)} method.
         */
        public void onResourcesFailed();
    }
}

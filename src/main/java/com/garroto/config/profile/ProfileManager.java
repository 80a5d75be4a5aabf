/*
 * Loads the list of available profile names from MiddlewareClient and keeps it with a loaded flag.
 * loadProfiles stores the listener, empties the current list and starts the request. The callbacks
 * then either replace the list and set loaded, or clear loaded; neither one notifies the listener.
 */
package com.garroto.config.profile;

import com.garroto.network.MiddlewareClient;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Singleton
public final class ProfileManager implements MiddlewareClient.ProfilesCallback {

    protected boolean loaded = false;
    protected ProfileListener listener;
    protected List<String> profiles = new ArrayList<String>();

    MiddlewareClient middlewareManager;

    @Inject
    public ProfileManager(final MiddlewareClient middlewareManager) {
        this.middlewareManager = middlewareManager;
    }

    public final void loadProfiles(final ProfileListener listener) {
        this.listener = listener;

        //actually load profiles
        profiles.clear();
        middlewareManager.loadAvailableProfiles(this);
        //this will call onSuccess or onFailure
    }

    //------------------------------------------------------------------------------------------------
    // ASYNC

    @Override
    public final void onSuccess(final Collection<String> availableProfiles) {
        // A null or empty result leaves both fields untouched. The list stays empty from the clear
        // in loadProfiles, while loaded keeps any true value from an earlier load.
        if (availableProfiles != null && !availableProfiles.isEmpty()) {
           profiles = (List<String>) availableProfiles;
           loaded = true;
        }
    }

    @Override
    public final void onFailure() {
        loaded = false;
    }

    public interface ProfileListener {
    }

}

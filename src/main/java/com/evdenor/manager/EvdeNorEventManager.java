/*
 * Keeps one process-wide listener list in a single-constant enum and passes each tracked event
 * name, with its context, to every registered listener in registration order.
 */
package com.evdenor.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

enum EvdeNorEventManager {
    INSTANCE;
    private static final String TAG = "evdenor";

    /**
     * Created on first registration; while it is null, tracking and unregistering do nothing.
     */
    private List<EvdeNorEventListener> mCallbackList;

    public final void trackEvent(Context context, final String eventName) {
        if (mCallbackList != null) {
            for (EvdeNorEventListener listener : mCallbackList) {
                listener.onEventTracked(context, eventName);
            }
        }
    }

    public final void registerEvdeNorEventListener(final EvdeNorEventListener listener) {
        if (mCallbackList == null) {
            mCallbackList = new ArrayList<EvdeNorEventListener>();
        }
        // No duplicate check, so a listener added twice is called twice per event.
        mCallbackList.add(listener);
    }

    public final void unregisterEvdeNorEventListener(final EvdeNorEventListener listener) {
        if (mCallbackList != null) {
            // Removes only the first matching entry.
            mCallbackList.remove(listener);
        }
    }

    public interface EvdeNorEventListener {
        void onEventTracked(Context context, final String eventName);
    }
}

package com.garroto.config.manager;

import android.content.Context;

/**
 * Holds a {@link Context}.
 */
public final class ContextHolder {
    /**
     * Public and mutable; holders may swap the context after construction.
     */
    public Context context;


    /**
     * Constructs a ContextHolder.
     *
     * @param context the context to hold.
     */
    public ContextHolder(final Context context) {
        this.context = context;
    }

}

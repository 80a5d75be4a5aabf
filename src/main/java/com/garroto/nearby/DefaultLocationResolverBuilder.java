/*
 * Injectable LocationResolverBuilder that keeps a context and an optional callback. The listener
 * stays null unless withListener is called, and each build returns a new LocationResolver using
 * both.
 */
package com.garroto.nearby;

import android.content.Context;

import com.google.inject.Inject;

public class DefaultLocationResolverBuilder implements LocationResolverBuilder {
    private final Context context;
    private LocationResolver.LocationCallback listener = null;

    @Inject
    public DefaultLocationResolverBuilder(final Context context) {
        this.context = context;
    }

    @Override
    public final LocationResolverBuilder withListener(final LocationResolver.LocationCallback callback) {
        this.listener = callback;
        return this;
    }

    @Override
    public final LocationResolver build() {
        return new LocationResolver(context, listener);
    }
}

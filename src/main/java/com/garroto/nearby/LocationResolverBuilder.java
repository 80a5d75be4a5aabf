/*
 * Builds a LocationResolver, optionally with a callback set through withListener.
 */
package com.garroto.nearby;

public interface LocationResolverBuilder {
    LocationResolverBuilder withListener(LocationResolver.LocationCallback callback);

    LocationResolver build();
}

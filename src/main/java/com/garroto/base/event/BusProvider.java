/*
 * Creates one MainThreadBus per provider and returns that same instance from every get call.
 */
package com.garroto.base.event;

import com.squareup.otto.Bus;
import com.google.inject.Provider;
import com.google.inject.Singleton;

@Singleton
public class BusProvider implements Provider<Bus> {

    final Bus bus = new MainThreadBus();

    @Override
    public Bus get() {
        return bus;
    }

}

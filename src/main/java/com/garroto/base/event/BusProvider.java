package com.garroto.base.event;

import com.e.b.b_2;
import com.google.inject.Provider;
import com.google.inject.Singleton;

/**
 * Singleton, so every injection of the provider hands out the same bus instance.
 */
@Singleton
public class BusProvider implements Provider<Object> {

    /**
     * Created once per provider, so all subscribers and posters share one main-thread bus.
     */
    final b_2 bus = new MainThreadBus();

    @Override
    public Object get() {
        return bus;
    }

}

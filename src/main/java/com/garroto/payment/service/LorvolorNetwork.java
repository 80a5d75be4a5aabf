package com.garroto.payment.service;

import com.garroto.base.facade.DeviceManager;
import com.google.inject.Inject;

/**
 * Ends the Lorvolor session of this device.
 */
public class LorvolorNetwork {

    /**
     * Guice injects this field; an instance built with new has a null logoutModule.
     */
    @Inject
    DeviceManager logoutModule;

    public void logout() {
        logoutModule.logout2();
    }
}

package com.garroto.auth.events;

/**
 * Posted by CheckLoginStateTask when the device is registered but no longer active.
 */
public final class DeviceDisabledEvent {
}

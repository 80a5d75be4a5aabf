package com.garroto.auth.events;

/**
 * Posted by CheckLoginStateTask when the server rejects the device check (status 421).
 */
public final class DeviceCheckRejectedEvent {
}

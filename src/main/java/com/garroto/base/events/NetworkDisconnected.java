package com.garroto.base.events;

/**
 * Posted by ConnectionMonitor when the device has lost its network connection.
 */
public final class NetworkDisconnected {
}

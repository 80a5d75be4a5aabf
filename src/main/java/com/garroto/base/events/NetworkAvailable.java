package com.garroto.base.events;

/**
 * Posted by ConnectionMonitor when the device has a network connection again.
 */
public final class NetworkAvailable {
}

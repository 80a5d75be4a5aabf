package com.garroto.synchrony.core.events;

/**
 * Response for an asynchronous request that returns no data.
 *
 */
public final class EmptyResponse {
}

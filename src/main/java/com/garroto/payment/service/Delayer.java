package com.garroto.payment.service;

/**
 * Pauses execution for a short interval.
 */
public interface Delayer
{
	/**
	 * Pauses execution for the desired interval.
	 * @throws InterruptedException if interrupted while running.
	 */
	void pause() throws InterruptedException;
}

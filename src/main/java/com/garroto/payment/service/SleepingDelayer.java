package com.garroto.payment.service;

public class SleepingDelayer implements Delayer
{
	/**
	 * Pauses execution for one second.
	 * @throws InterruptedException if interrupted while running.
	 */
	@Override
	public final void pause() throws InterruptedException
	{
		// Fixed one-second wait used between repeated attempts.
		Thread.sleep( 1000L );
	}
}

package com.garroto.payment.service;

import com.google.inject.Singleton;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Service executor.
 */
@Singleton
public class ServiceExecutor extends ThreadPoolExecutor implements TaskExecutor
{
	/**
	 * Constructs a new service executor with two threads.
	 */
	public ServiceExecutor()
	{
		// Two fixed core threads with an unbounded queue, so tasks beyond two wait instead of
		// being rejected.
		super( 2, 2, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>() );
	}
}

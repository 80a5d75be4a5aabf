package com.garroto.payment.service;

/**
 * Android independent "slim" representation of ThreadPoolExecutor
 */
public interface TaskExecutor {

	/**
	 * Runs the runnable asynchronously on a pool thread.
	 */
	void execute(Runnable r);

	/**
	 * Queued tasks still run, but no new ones are accepted.
	 */
	void shutdown();
}

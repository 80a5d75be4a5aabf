package com.garroto.payment.service;

/**
 * "Slim" external representation of android Handler
 */
public interface ThreadHandlerApi {

	/**
	 * Queues the runnable to run later on the handler's thread.
	 */
	void post(Runnable r);

	void setThreadName(String name);

    /**
     * Stops the thread; work posted after this does not run.
     */
    void quit();
}

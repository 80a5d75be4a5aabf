/*
 * Runs posted Runnables one at a time, in post order, on a background thread started in the
 * constructor; quit removes pending callbacks before stopping the looper, so queued work is
 * dropped rather than run.
 */
package com.garroto.payment.service;

import android.os.Handler;
import android.os.HandlerThread;

public class ServiceHandler implements ThreadHandlerApi {
	final Handler handler;
	final HandlerThread handlerThread;

	public ServiceHandler() {
		handlerThread = new HandlerThread("service-handler");
		handlerThread.start();

		this.handler = new Handler(handlerThread.getLooper());
	}

    @Override
    public final void post(Runnable r) {
		handler.post(r);
	}

    @Override
    public final void setThreadName(String name) {
		handlerThread.setName(name);
	}

    @Override
    public void quit() {
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
	}
}

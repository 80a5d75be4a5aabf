/*
 * Holds Runnables until the public ready flag is true; flush then posts them in insertion order to
 * a Handler bound to the constructing thread's looper.
 */
package com.garroto.base.util;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public final class PendingTasks {

	public boolean ready;
	public final List<Runnable> pending = new ArrayList<Runnable>();
	private final Handler handler = new Handler();

	public PendingTasks() {

	}

	public final void flush() {

		// While ready is false, flush leaves the queue untouched.
		if (ready) {

			for (Runnable runnable : pending) {

				handler.post(runnable);
			}

			pending.clear();
		}
	}
}

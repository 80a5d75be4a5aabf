/*
 * Keeps re-requesting camera auto-focus every two seconds. The constructor posts the first attempt
 * to the main thread's handler. Each attempt runs camera.autoFocus on an AsyncTask thread and
 * schedules the next in its finally block, whether or not the call threw. cancel stops the cycle,
 * and the focus callback itself does nothing.
 */
package com.garroto.focus;

import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.RejectedExecutionException;

/**
 * Requests auto-focus on the camera every {@link #FOCUS_INTERVAL_MS}
 * milliseconds until {@link #cancel()} is called.
 */
public final class AutoFocusRetrier implements Camera.AutoFocusCallback {
	private static final long FOCUS_INTERVAL_MS = 2000L;

	private final RetryRunnable retryRunnable;
	private final Camera camera;
	private final Handler handler;
	private boolean cancelled;

	public AutoFocusRetrier(final Camera camera) {
		this.retryRunnable = new RetryRunnable();
		this.handler = new Handler(Looper.getMainLooper());
		this.camera = camera;
		scheduleFocus();
	}

	@Override
	public final synchronized void onAutoFocus(final boolean success,
			Camera unused) {
	};

	private synchronized void scheduleFocus() {
		if (!cancelled) {
			// Removing before posting keeps at most one attempt pending; after cancel nothing is
			// posted, because the flag is set under the same lock.
			handler.removeCallbacks(retryRunnable);
			handler.postDelayed(retryRunnable, FOCUS_INTERVAL_MS);
		}
	}

	/**
	 * Cancel any pending scheduled auto-focuses.
	 */
	public final synchronized void cancel() {
		cancelled = true;
		handler.removeCallbacks(retryRunnable);
	}

	final class RetryRunnable implements Runnable {
		@Override
		public final void run() {
			AutoFocusTask focusTask = new AutoFocusTask();
			try {
				// If the pool rejects the task, no later attempt is scheduled, so retries stop
				// without cancel being called.
				focusTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} catch (RejectedExecutionException ree) {
				// ignored
			}
		}
	}

	final class AutoFocusTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected final Object doInBackground(final Object... voids) {
			if (!cancelled) {
				try {
					camera.autoFocus(AutoFocusRetrier.this);
				} catch (RuntimeException re) {
					// ignored
				} finally {
					scheduleFocus();
				}
			}
			return null;
		}

	}

}

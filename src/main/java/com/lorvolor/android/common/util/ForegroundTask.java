package com.lorvolor.android.common.util;

import android.content.Context;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Execute the task Asynchronously on background thread and wait until the application comes back to
 * foreground to execute the UI code.
 */
public class ForegroundTask {

	private final String TAG = "ForegroundTask";
	private Runnable task;
	private Executor executor;
	private boolean taskCompleted;
	private static final int POLLING_INTERVAL = 700;
	private FutureTask<Object> futureTask;

	/**
	 * public constructor
	 * 
	 * @param context
	 * @param toDo
	 */
	public ForegroundTask(final Context context, final Runnable toDo) {
		this(context, toDo, POLLING_INTERVAL);
	}

	public ForegroundTask(final Context context, final Runnable toDo, final int pollingInterval) {
		task = toDo;
		final Runnable pollForeground = new Runnable() {

			@Override
			public void run() {
				while (AppUtils.isAppInBackground(context)) {
					try {
						Thread.yield();
						Thread.sleep(POLLING_INTERVAL);
					} catch (InterruptedException e) {
						throw new CancellationException();
					}
				}
			}
		};

		// The thread is never started. FutureTask calls its run() on a pool thread, so the daemon
		// and priority settings do not apply there.
		Thread t = new Thread(pollForeground);

		t.setDaemon(true);
		t.setPriority(Thread.MIN_PRIORITY);

		futureTask = new FutureTask<Object>(t, null);
		executor = Executors.newCachedThreadPool();
	}

	/**
	 * Cancels the Polling task of the application background/foreground status.
	 */
	public boolean cancel() {
		return futureTask.cancel(true);
	}

	/**
	 * Starts the Foreground polling task on the background thread.
	 */
	public void start() {
		final Runnable onForeground = new Runnable() {

			@Override
			public void run() {
				try {
					// This blocks until polling ends. A cancel() interrupts the poll, get() throws
					// CancellationException, and the task never runs.
					futureTask.get();
					executor.execute(task);
					// This is set once the task has been handed to the executor, not when it
					// finishes.
					taskCompleted = true;
				} catch (InterruptedException e) {
				} catch (ExecutionException exception) {
				} catch (CancellationException cancelled) {
				}
			}
		};
		executor.execute(onForeground);
		executor.execute(futureTask);
	}

	/**
	 * Returns the status of the completion of the task. if completed it returns 'true' else 'false'
	 * @return
	 */
	public boolean isTaskCompleted() {
		return taskCompleted;
	}
}

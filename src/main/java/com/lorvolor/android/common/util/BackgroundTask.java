package com.lorvolor.android.common.util;

import android.content.Context;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class BackgroundTask {

	private static final int POLLING_INTERVAL = 2000;

	private FutureTask<Object> futureTask;
	private Executor executor;
	private Runnable task;
	private boolean taskCompleted;

	private final String TAG = "ForegroundTask";

	/**
	 * Runs a Runnable task once the app goes to background
	 * 
	 * @param task
	 *            task to run when the app goes to background
	 * @param pollingInterval
	 *            polling interval to check if the app is in background
	 */
	public BackgroundTask(final Context context, Runnable task, final int pollingInterval) {
		this.task = task;
		// The polling loop ends once the app is in the background. The FutureTask runs this
		// Runnable's run method on the executor.
		Thread checkRunnable = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!AppUtils.isAppInBackground(context)) {
					try {
						Thread.yield();
						Thread.sleep(pollingInterval);
					} catch (InterruptedException e) {
						// An interrupt, e.g. from cancel(true), ends polling, so the waiting
						// runnable sees cancellation and the task is never run.
						throw new CancellationException();
					}
				}
			}
		});
		checkRunnable.setDaemon(true);
		checkRunnable.setPriority(Thread.MIN_PRIORITY);
		futureTask = new FutureTask<Object>(checkRunnable, null);
		executor = Executors.newCachedThreadPool();
	}

	public BackgroundTask(Context context, Runnable task) {
		this(context, task, POLLING_INTERVAL);
	}

	/**
	 * stops the polling thread
	 */
	public boolean cancel() {
		return futureTask.cancel(true);
	}

	/**
	 * starts polling
	 */
	public void start() {
		// The waiter blocks a pool thread on get until polling finishes, then submits the task.
		// taskCompleted is set once the task is submitted, not when it finishes.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					futureTask.get();
					executor.execute(task);
					taskCompleted = true;
				} catch (CancellationException e) {
				} catch (InterruptedException e) {
				} catch (ExecutionException e) {
				}
			}
		});
		// The waiter is queued first. A cached pool gives each its own thread, so the blocking get
		// does not stall polling.
		executor.execute(futureTask);
	}

	/**
	 * Check if the runnable task completed
	 * 
	 * @return true if task was completed, false otherwise
	 */
	public boolean isTaskCompleted() {
		return taskCompleted;
	}

}

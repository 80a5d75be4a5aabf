package com.lorvolor.android.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lorvolor.android.ui.service.common.LocalBinder;

/**
 * Base for bound UI services. Subclasses must set operationInProgress around async calls;
 * doCleanup then runs from onDestroy only if nothing is pending.
 */
public abstract class AbstractUIService extends Service {
	public final String TAG = this.getClass().getSimpleName();
	protected LocalBinder<? extends AbstractUIService> binder;
	public boolean operationInProgress;
	public boolean serviceDestroying;

	@Override
	public void onCreate() {
		super.onCreate();
		// The binder holds this service; it is released and nulled in onDestroy, so onBind after
		// destruction returns null.
		binder = new LocalBinder<AbstractUIService>(this);
		operationInProgress = false;
		serviceDestroying = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		// Set flag to let the in progress method know that this Service is shutting
		// down.
		serviceDestroying = true;
		super.onDestroy();
		binder.onDestroy();
		binder = null;

		// If an operation is still pending, cleanup is deferred to that operation's callback.
		if (!operationInProgress) {
			doCleanup();
		}
	}

	/**
	 * This method is intended to release any resources held by your Service and
	 * will ONLY be invoked if {@link #onDestroy()} has been called and no
	 * in-progress operation is currently pending. It is your responsibility to
	 * set the flag, {@code operationInProgress}, to true before making your
	 * asynchronous call so that your Service does not prematurely shutdown.
	 * When the callback from the asynchronous call is invoked, set the
	 * {@code operationInProgress} to false.
	 */
	protected abstract void doCleanup();
}

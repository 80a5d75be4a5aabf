package com.lorvolor.android.ui.service.common;

import android.os.Binder;

import java.lang.ref.WeakReference;

/**
 * The Local Binder for use within application logic. This should not be
 * explicitly instantiated by the application. It only serves as a local proxy
 * for the in-App service instance. Note that local binder just stores a
 * weak reference to the actual service instance.
 * 
 * All UI Services should have an inner class extending this Generic LocalBinder
 * and define methods to return instances of itself.
 * 
 */
public class LocalBinder<S> extends Binder {

	private transient String TAG = LocalBinder.class.getSimpleName();

	/**
	 * Weak reference to underlying instance
	 */
	private transient WeakReference<S> mService;

	/**
	 * Constructor
	 * 
	 * @param service
	 *            Instance of actual service
	 */
	public LocalBinder(final S service) {
		// A weak reference lets the service be collected even while a client still holds this
		// binder.
		mService = new WeakReference<S>(service);
	}

	/**
	 * Returns the instance of the service.
	 * 
	 * @return Service Instance
	 */
	public S getService() {
		// Returns null once the service has been collected; after onDestroy this throws because
		// mService is null.
		return mService.get();
	}

	/**
	 * Service destroying life cycle call back.
	 */
	public void onDestroy() {
		new StringBuilder("BINDER DESTORY:").append(TAG);
		mService = null;
		TAG = null;
	}
}

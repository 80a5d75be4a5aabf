package com.lorvolor.android.logging;

import android.content.ContextWrapper;

import com.lorvolor.android.common.util.LorvolorLoggingUtility;

/**
 * Helper class for all the SDK logging.
 */
public class SDKLoggingHelper {

	/**
	 * The fully qualified class name, taken from the class itself, so it follows the class if it
	 * is renamed or moved.
	 */
	private static final String TAG = SDKLoggingHelper.class.getName();

	private static SDKLoggingHelper sdkLoggingHelper;

	private ISDKLoggingUtility sdkLoggingUtility;

	private ContextWrapper androidContextWrapper;

	/**
	 * Log message provider used in logging utility to get the actual message.
	 */
	private LogMessageProvider logMessageProvider;

	/**
	 * Constructor
	 */
	private SDKLoggingHelper() {
		// The constructor publishes itself as the shared instance, which is why getInstance can
		// discard the result of new.
		SDKLoggingHelper.sdkLoggingHelper = this;
	}

	/**
	 * Returns the instance of this class
	 * 
	 * @return The SDK logging helper instance
	 */
	public static SDKLoggingHelper getInstance() {
		// Creation is lazy. The first call makes the instance and later calls return that same
		// object.
		if (null == SDKLoggingHelper.sdkLoggingHelper) {
			new SDKLoggingHelper();
		}
		return SDKLoggingHelper.sdkLoggingHelper;
	}

	/**
	 * @return the androidContextWrapper
	 */
	public ContextWrapper getAndroidContextWrapper() {
		return this.androidContextWrapper;
	}

	/**
	 * @param androidContextWrapper
	 *            the androidContextWrapper to set
	 */
	public void setAndroidContextWrapper(
			ContextWrapper androidContextWrapper) {
		this.androidContextWrapper = androidContextWrapper;
	}

	/**
	 * @return the sDKLoggingUtility
	 */
	public ISDKLoggingUtility getSDKLoggingUtility() {
		// Resolution is lazy. Once a utility is set, by this path or by the setter, the stored one
		// is returned and the context wrapper is not refreshed.
		if (sdkLoggingUtility == null) {
			try {
				sdkLoggingUtility = LorvolorLoggingUtility.getInstance();
				// The context wrapper is overwritten with the utility's own, replacing any value
				// set earlier through setAndroidContextWrapper.
				this.androidContextWrapper = LorvolorLoggingUtility
						.getInstance().getContextWrapper();
			} catch (UnsupportedOperationException e) {
				// logging utility not available; leave it unset
			}
		}
		// This is null when LorvolorLoggingUtility throws UnsupportedOperationException, and the
		// next call tries again.
		return this.sdkLoggingUtility;
	}

	/**
	 * @param sDKLoggingUtility
	 *            the sDKLoggingUtility to set
	 */
	public void setSDKLoggingUtility(
			final ISDKLoggingUtility sDKLoggingUtility) {
		this.sdkLoggingUtility = sDKLoggingUtility;
	}

	/**
	 * @return the logMessageProvider
	 */
	public LogMessageProvider getLogMessageProvider() {
		// This is null until setLogMessageProvider is called, so callers must check it before
		// asking for a message.
		return this.logMessageProvider;
	}

	/**
	 * @param logMessageProvider
	 *            the logMessageProvider to set
	 */
	public void setLogMessageProvider(
			final LogMessageProvider logMessageProvider) {
		this.logMessageProvider = logMessageProvider;
	}

}

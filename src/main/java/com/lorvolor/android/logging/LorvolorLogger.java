package com.lorvolor.android.logging;

import android.util.Log;

/**
 * Debug and error output of the SDK to the Android log, under the tag it is built with.
 */
public class LorvolorLogger {

	private final String tag;

	public LorvolorLogger(String tag) {
		this.tag = tag;
	}

	/**
	 * Follows the log level set for the tag, so callers can skip building messages that would be
	 * dropped.
	 */
	public boolean isDebug() {
		return Log.isLoggable(tag, Log.DEBUG);
	}

	public void debug(String message) {
		Log.d(tag, message);
	}

	public boolean isError() {
		return Log.isLoggable(tag, Log.ERROR);
	}

	public void error(String message) {
		Log.e(tag, message);
	}
}

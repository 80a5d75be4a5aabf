package com.lorvolor.android.ui.service.captureToken.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Tells the handler that asked for an auto focus when it is done, after a short pause so that the
 * focus requests do not follow each other without a break.
 */
final class AutoFocusCallback implements Camera.AutoFocusCallback {

	/** used for logging. */
	private final String TAG = AutoFocusCallback.class.getSimpleName();

	/** The pause before the handler is told, in milliseconds. */
	private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

	/** The auto focus handler. */
	private Handler autoFocusHandler;

	/** The auto focus message. */
	private int autoFocusMessage;

	AutoFocusCallback() {
	}

	void setHandler(final Handler autoFocusHandler, final int autoFocusMessage) {
		this.autoFocusHandler = autoFocusHandler;
		this.autoFocusMessage = autoFocusMessage;
	}

	@Override
	public void onAutoFocus(final boolean success, final Camera camera) {
		if (this.autoFocusHandler != null) {
			// The success flag travels boxed as a Boolean in obj.
			final Message message = this.autoFocusHandler.obtainMessage(this.autoFocusMessage, success);
			this.autoFocusHandler.sendMessageDelayed(message, AUTOFOCUS_INTERVAL_MS);
			// Cleared after one message, so each setHandler call gets at most one reply; a later
			// callback without a new handler is dropped.
			this.autoFocusHandler = null;
		} else {
			new StringBuilder("Got auto-focus callback, but no handler for it");
		}
	}

}

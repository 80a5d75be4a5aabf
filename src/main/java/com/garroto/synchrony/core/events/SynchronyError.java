package com.garroto.synchrony.core.events;

/**
 * Signals an error reported by a Synchrony task.
 */
public final class SynchronyError {

	/**
	 * Title, if any.
	 */
	public final String title;

	/**
	 * Message that can be shown to the user, if any.
	 */
	public final String message;

	/**
	 * Kind of error, one of {@link ErrorKind}.
	 */
	public final int errorKind;

	/**
	 * Flavor of error that signals whether the enrollment can be retried.
	 */
	public static final class ErrorKind {

		/** Default kind of error. */
		public static final int DEFAULT = 1;

		/**
		 * Error that signals that the enrollment can be retried.
		 */
		public static final int RETRYABLE = 2;
	}

	/**
	 * @param title
	 *            title, if any
	 * @param message
	 *            message, if any
	 * @param errorKind
	 *            flavor of error. Error kind tells whether the enrollment can
	 *            be retried.
	 */
	public SynchronyError(final String title, final String message, final int errorKind) {
		// errorKind is not checked, so callers must pass one of the ErrorKind values.
		super();
		this.title = title;
		this.message = message;
		this.errorKind = errorKind;
	}
}

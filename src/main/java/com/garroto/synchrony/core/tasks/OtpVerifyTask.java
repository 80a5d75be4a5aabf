package com.garroto.synchrony.core.tasks;

import android.app.Service;

import com.garroto.synchrony.core.SynchronyModule;
import com.garroto.synchrony.core.events.OtpVerificationDetails;
import com.garroto.synchrony.core.models.ServiceResult;
import com.google.inject.Inject;

/**
 * Verifies an OTP.
 */
public final class OtpVerifyTask extends SynchronyTask {

	@Inject
	protected SynchronyModule module;

	private final String customerId;
	/**
	 * accountNumber and lastName are passed to requestOtp in this order after customerId.
	 */
	private final String accountNumber;
	private final String lastName;

	/**
	 * Request parameters
	 */
	public static final class OtpVerifyParams {

		/** customer id to use */
		public String customerId;

		/**
		 * name to use
		 */
		public String name;

		/**
		 * accountnumber to use
		 */
		public String accountNumber;
		/**
		 * lastname to use for verification
		 */
		public String lastName;

		/** application context */
		public final Service service;

		/** request code */
		public final int requestCode;

		/**
		 * @param service
		 *            application context
		 * @param requestCode
		 *            request code
		 */
		public OtpVerifyParams(final Service service, final int requestCode) {
			super();
			this.service = service;
			this.requestCode = requestCode;
		}
	}

	// The trailing byte only tells these public constructors apart from the private ones.
	public OtpVerifyTask(final Service service, final int requestCode, final String customerId, final String accountNumber,
			final String lastValue, final byte marker) {
		this(service, requestCode, customerId, accountNumber, lastValue);
	}

	public OtpVerifyTask(final Service service, final int requestCode, final String xactionId, final String customerId,
			final String accountNumber, final String lastValue, final byte marker) {
		this(service, requestCode, xactionId, customerId, accountNumber, lastValue);
	}

	/**
	 * @param service
	 *            service host for this task
	 * @param requestCode
	 *            request code
	 * @param customerId
	 *            customer id
	 * @param accountNumber
	 *            account number
	 * @param lastValue
	 *            last name
	 */
	private OtpVerifyTask(final Service service, final int requestCode, final String customerId, final String accountNumber,
			final String lastValue) {
		super(service, requestCode);
		this.customerId = customerId;
		this.accountNumber = accountNumber;
		this.lastName = lastValue;
	}

	private OtpVerifyTask(final Service service, final int requestCode, final String xactionId, final String customerId,
			final String accountNumber, final String lastValue) {
		super(service, requestCode, xactionId);
		this.customerId = customerId;
		this.accountNumber = accountNumber;
		this.lastName = lastValue;
	}

	/**
	 * Executes the task.
	 */
	@Override
	protected final void execute2() {

		// request OTP from server
		ServiceResult result = this.module.requestOtp(this.customerId, this.accountNumber, this.lastName);

		// server responded
		this.postEvent(new OtpVerificationDetails(result));
	}

}

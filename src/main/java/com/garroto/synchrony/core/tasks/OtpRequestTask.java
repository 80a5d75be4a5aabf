package com.garroto.synchrony.core.tasks;

import android.app.Service;

import com.garroto.synchrony.core.SynchronyModule;
import com.garroto.synchrony.core.events.OtpResponse;
import com.garroto.synchrony.core.models.ServiceResult;
import com.google.inject.Inject;

/**
 * Requests an OTP verification.
 * 
 */
public final class OtpRequestTask extends SynchronyTask {

	@Inject
	SynchronyModule module;

	private final String customerId;
	/**
	 * otpDesc is sent in the otpCode position of verifyOtp.
	 */
	private final String otpDesc;
	private final String nextStep;
	private final String customData;

	/**
	 * Request parameters
	 */
	public static final class OtpRequestParams {

		/** customer id to use */
		public String customerId;

		/** otpDesc to use */
		public String otpDesc;

		/** next step to use */
		public String nextStep;

		/** otp code to use */
		public String otpCode;

		/** application context */
		public Service service;

		/** request code */
		public int requestCode;

		/** custom data */
		public String customData;

		/**
		 * @param service
		 *            application context
		 * @param requestCode
		 *            request code
		 */
		public OtpRequestParams(final Service service, final int requestCode) {
			super();
			this.service = service;
			this.requestCode = requestCode;
		}
	}

	// The trailing byte only tells these public constructors apart from the private ones.
	public OtpRequestTask(final Service service, final int requestCode, final String customerId, final String otpDesc,
			final String nextStep, final String customData, final byte marker) {
		this(service, requestCode, customerId, otpDesc, nextStep, customData);
	}

	public OtpRequestTask(final Service service, final int requestCode, final String xactionId, final String customerId,
			final String otpDesc, final String nextStep, final String customData, final byte marker) {
		this(service, requestCode, xactionId, customerId, otpDesc, nextStep, customData);
	}

	/**
	 * @param service
	 *            service host for this task
	 * @param requestCode
	 *            request code
	 * @param customerId
	 *            Subject ID (stringified)
	 * @param otpDesc
	 *            OTP description
	 * @param nextStep
	 *            OTP next step
	 * @param customData
	 *            OTP custom data
	 */
	private OtpRequestTask(final Service service, final int requestCode, final String customerId, final String otpDesc,
			final String nextStep, final String customData) {
		super(service, requestCode);
		this.customerId = customerId;
		this.otpDesc = otpDesc;
		this.nextStep = nextStep;
		this.customData = customData;
	}

	private OtpRequestTask(final Service service, final int requestCode, final String xactionId, final String customerId,
			final String otpDesc, final String nextStep, final String customData) {
		super(service, requestCode, xactionId);
		this.customerId = customerId;
		this.otpDesc = otpDesc;
		this.nextStep = nextStep;
		this.customData = customData;
	}

	/**
	 * Executes the task.
	 */
	@Override
	protected final void execute2() {

		// request otp
		ServiceResult result = this.module.verifyOtp(this.customerId, this.otpDesc, this.nextStep, this.customData);

		// server responded
		this.postEvent(new OtpResponse(result));
	}

}

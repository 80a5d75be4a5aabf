package com.garroto.synchrony.core.tasks;

import android.app.Service;

import com.garroto.accounts.models.Tender;
import com.garroto.synchrony.core.SynchronyModule;
import com.garroto.synchrony.core.events.PhoneNumbersResponse;
import com.garroto.synchrony.core.models.ServiceResult;
import com.google.inject.Inject;

/**
 * Starts an enrollment.
 */
public final class PhoneNumbersTask extends SynchronyTask {

	@Inject
	SynchronyModule module;
	/**
	 * primaryId and secondaryId are passed to startEnrollment as the account number and the
	 * account name.
	 */
	private final String primaryId;
	private final String secondaryId;
	private final Tender account;
	
	/**
	 * Request parameters
	 */
	public static final class PhoneNumbersParams {

		/** Phone number to use */
		public String phoneNumber;

		/** primary identifier to use */
		public String primaryId;
		
		/** secondary identifier to use */
		public String secondaryId;
		
		/** account to use */
		public Tender account;

		/** application context */
		public Service service;

		/** request code */
		public int requestCode;

		/**
		 * @param service
		 *            application context
		 * @param requestCode
		 *            request code
		 */
		public PhoneNumbersParams(final Service service, final int requestCode) {
			super();
			this.service = service;
			this.requestCode = requestCode;
		}
	}

	// The trailing byte only tells these public constructors apart from the private ones.
	public PhoneNumbersTask(final Service service, final int requestCode, final String primaryId,
			final String secondaryId, final Tender tender, final byte marker) {
		this(service, requestCode, primaryId, secondaryId, tender);
	}

	public PhoneNumbersTask(final Service service, final int requestCode, final String xactionId,
			final String primaryId, final String secondaryId, final Tender tender, final byte marker) {
		this(service, requestCode, xactionId, primaryId, secondaryId, tender);
	}

	/**
	 * @param service
	 *            service host for this task
	 * @param requestCode
	 *            request code
	 * @param primaryId 
	 *            primary identifier
	 * @param secondaryId 
	 *            secondary identifier
	 * @param tender 
	 *            tender to enroll
	 */
	private PhoneNumbersTask(final Service service, final int requestCode, final String primaryId, final String secondaryId, final Tender tender) {
		super(service, requestCode);
		this.primaryId = primaryId;
		this.secondaryId = secondaryId;
		this.account = tender;
	}

	private PhoneNumbersTask(final Service service, final int requestCode, final String xactionId,
			final String primaryId, final String secondaryId, final Tender tender) {
		super(service, requestCode, xactionId);
		this.primaryId = primaryId;
		this.secondaryId = secondaryId;
		this.account = tender;
	}

	/**
	 * Executes the task.
	 */
	@Override
	protected final void execute2() {
		
		// start enrollment
		ServiceResult result = this.module.startEnrollment(this.primaryId, this.secondaryId, this.account);
		
		// server responded
		this.postEvent(new PhoneNumbersResponse(result));
	}

}

package com.garroto.synchrony.core.tasks;

import android.app.Service;

import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.base.errors.SdkException;
import com.garroto.synchrony.core.SynchronyModule;
import com.garroto.synchrony.core.events.EnrollmentList;
import com.garroto.synchrony.core.events.IncompleteEnrollmentError;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;

import java.util.List;

/**
 * Background task to retrieve any incomplete enrollments.
 */
public final class IncompleteEnrollmentTask extends BaseTask {

	@Inject
	SynchronyModule module;

	/**
	 * Request parameters
	 */
	public static final class IncompleteEnrollmentParams {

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
		public IncompleteEnrollmentParams(final Service service, final int requestCode) {
			super();
			this.service = service;
			this.requestCode = requestCode;
		}
	}

	/**
	 * @param service
	 *            service host for this task
	 * @param requestCode
	 *            request code
	 */
	public IncompleteEnrollmentTask(final Service service, final int requestCode) {
		super(service, requestCode);
	}

	/**
	 * An empty list is still posted as a successful EnrollmentList.
	 */
	@Override
	protected final void execute2() {

		// get incomplete enrollments
		List<PaymentAccountEnrollment> enrollments = this.module.getIncompleteEnrollments();

		// post successful list
		this.postEvent(new EnrollmentList(enrollments));
	}

	/**
	 * Handles a failure.
	 * 
	 * @param exception
	 *            exception with failure
	 */
	@Override
	protected final void onFailure(SdkException exception) {

		// post error event
		this.postEvent(new IncompleteEnrollmentError("error retrieving incomplete enrollment", exception.formatMessage(this.service, true)));

	}
}

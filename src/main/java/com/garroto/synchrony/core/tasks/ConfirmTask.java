package com.garroto.synchrony.core.tasks;

import android.app.Service;

import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.base.errors.SdkException;
import com.garroto.base.facade.CorrelationIds;
import com.garroto.synchrony.core.SynchronyModule;
import com.garroto.synchrony.core.events.EmptyResponse;
import com.garroto.synchrony.core.events.UpdateFailure;
import com.google.inject.Inject;

/**
 * Confirms the enrollment by using the issued correlation identifiers.
 */
public final class ConfirmTask extends BaseTask {

	@Inject
	SynchronyModule module;

	/**
	 * Task parameters
	 */
	public static final class ConfirmParams {

		/** Confirmation with correlation identifiers. */
		public CorrelationIds confirmation;

		/** application context */
		public final Service service;

		/** request code to identify the event raised on completion */
		public final int requestCode;

		/**
		 * @param service
		 *            application context
		 * @param requestCode
		 *            request code that identifies this activity and its result
		 */
		public ConfirmParams(final Service service, final int requestCode) {
			super();
			this.service = service;
			this.requestCode = requestCode;
		}
	}

	/**
	 * This field is package-private and not final, unlike the other task inputs.
	 */
	CorrelationIds confirmation;

	/**
	 * @param service
	 *            service host for this task
	 * @param requestCode
	 *            request code
	 * @param cIds correlation ids from the enrollment
	 */
	public ConfirmTask(final Service service, final int requestCode, final CorrelationIds cIds) {
		super(service, requestCode);
		this.confirmation = cIds;
	}

	/**
	 * Executes the task.
	 */
	@Override
	protected final void execute2() {

		// send confirmation
		this.module.confirmEnrollment(this.confirmation);
		
		// success
		this.postEvent(new EmptyResponse());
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
		this.postEvent(new UpdateFailure(exception.getTitle(this.service), exception.formatMessage(this.service, true)));
	}
	
	
}

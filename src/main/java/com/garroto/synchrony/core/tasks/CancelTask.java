package com.garroto.synchrony.core.tasks;

import android.app.Service;

import com.garroto.base.errors.SdkException;
import com.garroto.bim.core.enrollment.ErrorMessageResolver;
import com.garroto.bim.core.errors.bundles.ErrorBundle;
import com.garroto.synchrony.core.SynchronyModule;
import com.garroto.synchrony.core.events.CancelResult;
import com.garroto.synchrony.core.models.ServiceResult;
import com.google.inject.Inject;

/**
 * Task that posts a cancel result.
 */
public final class CancelTask extends SynchronyTask {

	@Inject
	SynchronyModule module;

	public CancelTask(final Service service, final int requestCode) {
		super(service, requestCode);
	}

	/**
	 * Executes the task.
	 */
	@Override
	protected final void execute2() {
		// The cancel result is read from the module's default result, not from a server call that
		// is specific to the cancel.
		ServiceResult result = this.module.getDefaultResult();
		this.postEvent(new CancelResult(result));
	}

	/**
	 * Handles a failure during the background task
	 * 
	 * @param exception
	 *            exception with failure
	 */
	@Override
	protected final void postError(final SdkException exception) {

		// post error event for something unknown to be handled externally
		String message = (new ErrorMessageResolver(service)).getErrorMessage(exception, true);
		// postError builds its message from ErrorMessageResolver with the flag set to true, which
		// differs from the onFailure path in SynchronyTask.
		this.postEvent(new ErrorBundle(exception.getTitle(this.service), message));
	}
}

/*
 * Fetches the enrollment service's current challenge and posts it wrapped in a FormErrorHolder.
 * Enrollment exceptions and SDK failures both end in a FieldErrorBundle. The first uses fixed
 * bank-list error strings, and the second uses the exception's own title and formatted message.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.R;
import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.FieldErrorBundle;
import com.garroto.bim.core.errors.FormErrorHolder;
import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.enrollment.EnrollmentException;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

public final class BankDetailTask extends BaseTask {

	@Inject
	EnrollmentService bimModule;
	@Inject
	StringResources textSetter;

	public BankDetailTask(Service service, int requestCode) {
		super(service, requestCode);
	}

	@Override
	protected final void execute2() {
		try {
			Challenge account = bimModule.getCurrentChallenge();
            postEvent(new FormErrorHolder(account));
		} catch (EnrollmentException  e) {
			postEvent(new FieldErrorBundle(
					textSetter.lookupString(R.string.error_get_bank_list_error_title),
					textSetter.lookupString(R.string.error_get_bank_list_error_message)));
		}
	}

	@Override
	protected final void onFailure(SdkException e) {
		super.onFailure(e);
		postEvent(new FieldErrorBundle(e.getTitle(service),
                e.formatMessage(service, true)));
    }
}

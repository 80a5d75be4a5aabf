/*
 * Fetches the alternate challenges from the enrollment service and posts them, unsorted, in an
 * AccountListWrapper. Enrollment exceptions post a TimeoutErrorBundle with fixed bank-list
 * strings. SDK failures post one with the exception's title and formatted message.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.R;
import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.bundles.TimeoutErrorBundle;
import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.core.response.result.AccountListWrapper;
import com.garroto.bim.enrollment.EnrollmentException;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import java.util.List;

public final class EnrollmentListTask extends BaseTask {

	@Inject
	EnrollmentService bimModule;
	@Inject
	StringResources textSetter;

	public EnrollmentListTask(Service service, int requestCode) {
		super(service, requestCode);
	}

	@Override
	protected final void execute2() {
		try {
			// Unlike the bank list, this list is posted in the order the service returns it.
			List<Challenge> allAccounts = bimModule.getAlternates();
            postEvent(new AccountListWrapper(allAccounts));
        } catch (EnrollmentException e) {
            postEvent(new TimeoutErrorBundle(
                    textSetter.lookupString(R.string.error_get_bank_list_error_title),
                    textSetter.lookupString(R.string.error_get_bank_list_error_message)));
        }
	}

	@Override
	protected final void onFailure(SdkException e) {
		super.onFailure(e);
		postEvent(new TimeoutErrorBundle(e.getTitle(service),
                e.formatMessage(service, true)));
    }
}

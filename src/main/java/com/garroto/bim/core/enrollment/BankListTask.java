/*
 * Loads the challenge list from the enrollment service, orders it by name and posts it as an
 * AccountList. Enrollment exceptions and SDK failures are both posted as ConnectionErrorBundle
 * events. The first uses fixed bank-list strings, and the second uses the exception's title and
 * message.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.R;
import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.bundles.ConnectionErrorBundle;
import com.garroto.bim.core.forms.Challenge;
import com.garroto.bim.core.response.result.AccountList;
import com.garroto.bim.enrollment.EnrollmentException;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.garroto.resources.StringResources;
import com.google.inject.Inject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class BankListTask extends BaseTask {

	@Inject
	EnrollmentService bimModule;
	@Inject
	StringResources textSetter;

	public BankListTask(Service service, int requestCode) {
		super(service, requestCode);
	}

	@Override
	protected final void execute2() {
		try {
			List<Challenge> allAccounts = bimModule.getChallenges();
			// Sorts the returned list itself in place, ignoring case, so names "bank B" and "Acme"
			// come out as "Acme", "bank B".
			Collections.sort(allAccounts, new Comparator<Challenge>() {

				@Override
				public final int compare(Challenge account1, Challenge account2) {
					return account1.name.compareToIgnoreCase(account2.name);
				}
			});
            postEvent(new AccountList(allAccounts));
		} catch (EnrollmentException  e) {
			postEvent(new ConnectionErrorBundle(
					textSetter.lookupString(R.string.error_get_bank_list_error_title),
					textSetter.lookupString(R.string.error_get_bank_list_error_message)));
		}
	}

	@Override
	protected final void onFailure(SdkException e) {
		super.onFailure(e);
		postEvent(new ConnectionErrorBundle(e.getTitle(service),
                e.formatMessage(service, true)));
    }
}

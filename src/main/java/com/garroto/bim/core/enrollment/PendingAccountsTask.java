/*
 * Reads the enrollments and, in list order, submits each one that has no additional data and is in
 * the MORE_INFO state. It stops at the first response that carries a bank_accounts list and leads
 * to "cdw", turning the first account in that list, if there is one, into a RedirectLinks. It
 * posts an EnrollmentResult holding the full enrollment list and the collected links, which has at
 * most one entry.
 */
package com.garroto.bim.core.enrollment;

import android.app.Service;

import com.garroto.bim.core.EnrollmentService;
import com.garroto.bim.core.errors.bundles.ServiceErrorBundle;
import com.garroto.bim.core.forms.RedirectLinks;
import com.garroto.bim.core.forms.ServiceResponse;
import com.garroto.bim.core.response.result.EnrollmentResult;
import com.garroto.bim.reader.MapReader;
import com.garroto.base.errors.SdkException;
import com.garroto.auth.services.tasks.BaseTask;
import com.google.inject.Inject;
import com.lorvolor.android.core.domain.account.enrollment.PaymentAccountEnrollment;
import com.lorvolor.android.core.enums.EnrollmentState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PendingAccountsTask extends BaseTask {

	@Inject
	EnrollmentService bimModule;

	public PendingAccountsTask(Service service, int requestCode) {
		super(service, requestCode);
	}

	@Override
	protected final void execute2() {
		List<PaymentAccountEnrollment> enrollmentList = bimModule.getEnrollments();
		List<RedirectLinks> accountList = new ArrayList<RedirectLinks>();
		boolean shouldPoll = false;
		for (PaymentAccountEnrollment enrollment : enrollmentList) {
			shouldPoll = (enrollment.getAdditionalEnrollmentData() == null);
			if (shouldPoll == true
					&& (enrollment.getEnrollmentState() == EnrollmentState.MORE_INFO)) {
				ServiceResponse response = bimModule.submitEnrollment(enrollment);
				MapReader reader = new MapReader(response.payload);
				List accounts = reader.get("bank_accounts", List.class, null);
				// The "cdw" path counts whether it is the redirect itself or the fallback after an
				// "error" redirect. For example, redirect "error" with fallback "cdw" qualifies,
				// while redirect "error" with any other fallback does not.
				boolean paymentSent = (response.redirect.equals("cdw"))
						|| ((response.redirect.equals("error")) && (response.fallback.equals("cdw")));
				if ((accounts != null) && (paymentSent)) {
					// An empty account list still ends the loop, so no later enrollment is
					// submitted and the links list stays empty.
					if (accounts.size() > 0) {
					@SuppressWarnings("unchecked")
						Map<String, Object> account = (Map<String, Object>) accounts.get(0);
					MapReader accountReader = new MapReader(account);
						// The six fields are read by their payload keys and passed in this order.
						accountList.add(new RedirectLinks(accountReader.getString("bank_name"),
							accountReader.getString("bank_account_guid"), accountReader.getString("account_alias"),
							accountReader.getString("aba"), accountReader.getString("dda"), accountReader.getString("bank_id")));
					}
					break;
				}
			}
		}
        postEvent(new EnrollmentResult(enrollmentList, accountList));
	}

	@Override
	protected final void onFailure(SdkException e) {
        postEvent(new ServiceErrorBundle("Error retrieving pending enrollment accounts",
                e.formatMessage(service, true)));
	}
}

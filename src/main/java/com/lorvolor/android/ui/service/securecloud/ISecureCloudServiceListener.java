/*
 * Receives the results of issuer queries: enrollment data for an application URL request, the
 * issuer list, or an error.
 */
package com.lorvolor.android.ui.service.securecloud;

import com.lorvolor.android.core.domain.securecloud.EnrollmentData;
import com.lorvolor.android.core.domain.securecloud.Issuer;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

/**
 * @see SecureCloudServiceListenerAdapter
 *
 */
public interface ISecureCloudServiceListener {
	
	/**
	 * SecureCloudService sets these codes on the exception before it calls
	 * onSecureCloudServiceError, so the single error callback can tell which request failed.
	 */
	final int RETRIEVE_ISSUER_LIST_EVENT = 11;
	final int RETRIEVE_ISSUER_APPLICATION_URL_EVENT = 12;
	
	public void onRetrieveIssuerApplicationUrlSuccess(EnrollmentData enrollmentData);

	public void onRetrieveIssuersListSuccess(List<Issuer> IssuerList);

	public void onSecureCloudServiceError(LorvolorException lorvolorException);
}

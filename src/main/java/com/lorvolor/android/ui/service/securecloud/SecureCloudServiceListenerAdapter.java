/*
 * Gives all three secure cloud callbacks empty bodies so a caller overrides only what it needs; an
 * error that reaches an unoverridden onSecureCloudServiceError is silently ignored.
 */
package com.lorvolor.android.ui.service.securecloud;

import com.lorvolor.android.core.domain.securecloud.EnrollmentData;
import com.lorvolor.android.core.domain.securecloud.Issuer;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

public class SecureCloudServiceListenerAdapter implements ISecureCloudServiceListener{

	@Override
	public void onRetrieveIssuersListSuccess(List<Issuer> IssuerList) {
	}

	@Override
	public void onRetrieveIssuerApplicationUrlSuccess(EnrollmentData enrollmentData) {
	}

	@Override
	public void onSecureCloudServiceError(LorvolorException lorvolorException) {		
	}
}

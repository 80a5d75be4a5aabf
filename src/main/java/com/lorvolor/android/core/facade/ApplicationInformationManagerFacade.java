/*
 * Passes terms-of-use and privacy-policy requests straight to the injected service and returns its
 * strings unchanged. Unlike the other facades it adds no profiling or logging, so any failure
 * reaches the caller untouched.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.service.IApplicationInformationManagerService;

public class ApplicationInformationManagerFacade implements IApplicationInformationManagerFacade {

	private IApplicationInformationManagerService applicationInformationManagerService;
	
	public ApplicationInformationManagerFacade(IApplicationInformationManagerService applicationInformationManagerService) {
		this.applicationInformationManagerService = applicationInformationManagerService;
	}

	@Override
	public String retrieveTermsOfUse() {
		return applicationInformationManagerService.retrieveTermsOfUse();
	}

	@Override
	public String retrievePrivacyPolicy() {
		return applicationInformationManagerService.retrievePrivacyPolicy();
	}
}

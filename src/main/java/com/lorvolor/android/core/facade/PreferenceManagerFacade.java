/*
 * Answers preference lookups by returning the profile fetched from the injected
 * IPreferenceManagerService, with no caching, profiling or logging.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.Preference;
import com.lorvolor.android.core.service.IPreferenceManagerService;

public class PreferenceManagerFacade implements IPreferenceManagerFacade {

	private IPreferenceManagerService tenantManagerService;

	public PreferenceManagerFacade(final IPreferenceManagerService tenantManagerService) {
		super();
		this.tenantManagerService = tenantManagerService;
	}

	/**
	 * Returns the whole preference profile from the service, not a single timeout field.
	 */
	@Override
	public Preference getTimeoutValue() {
		return this.tenantManagerService.getPreferenceProfile();
	}

}

/*
 * Starts a timeout lookup whose outcome goes to the listener set beforehand.
 */
package com.lorvolor.android.ui.service.preference;

	public interface IPreferenceService{

	        public void getTimeoutValue();

	        public void setTenantDataRetrievalListener(IPreferenceListener tenantListener);

	        public void removeListener();
	}

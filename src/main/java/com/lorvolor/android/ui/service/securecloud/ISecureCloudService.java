/*
 * Requests the issuer list, or one issuer's application URL by IISN, and sends the results to a
 * registered listener.
 */
package com.lorvolor.android.ui.service.securecloud;

public interface ISecureCloudService {
	
	public void removeListener();

	public void retrieveIssuerApplicationURL(int iisn);

	public void retrieveIssuerList();
	
	public void setSecureCloudServiceListener(ISecureCloudServiceListener secureCloudServiceListener);
}

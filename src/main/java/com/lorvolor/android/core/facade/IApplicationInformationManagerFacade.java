package com.lorvolor.android.core.facade;

/**
 * Both methods return the content as a single string.
 */
public interface IApplicationInformationManagerFacade {

	/**
	 * Method to retrieve terms of use content for the particular application.
	 * 
	 * @return the terms of use content
	 * @throws LorvolorException
	 */
	public String retrieveTermsOfUse();

	/**
	 * Method to retrieve privacy policy content for the particular
	 * application.
	 * 
	 * @return the privacy policy content
	 * @throws LorvolorException
	 */
	public String retrievePrivacyPolicy();
}

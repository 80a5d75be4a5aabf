package com.lorvolor.android.core.domain;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidatedUser {
	
	private String customerUri;
	
    private String message;

    /**
     * Defaults to true, so a user stays active unless setActive(false) is called.
     */
    private boolean isActive = true;

    /**
     * returns isActive
     *
     * @return isActive
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * sets the isActive property
     *
     * @param isActive property to be set.
     */
    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    /**
	 * Returns the customer URI.
	 * 
	 * @return the customer Uri.
	 */
	public String getCustomerUri() {
		return customerUri;
	}

	/**
	 * Sets the customer URI.
	 * 
	 * @param customerUri
	 *			Customer URI
	 */
	public void setCustomerUri(String customerUri) {
		this.customerUri = customerUri;
	}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Extends the StoreLocation of the parent domain package, which has the same simple name and is
 * therefore referenced by its full name, and adds a store id string.
 */
package com.lorvolor.android.core.domain.merchantstore;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * A store location a customer marks as favorite.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StoreLocation extends com.lorvolor.android.core.domain.StoreLocation {

	private String storeId;

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
}

package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.merchantstore.StoreLocation;

import java.util.List;

/**
 * Favorite stores are addressed by a unique string key for removal and single retrieval.
 */
public interface IMerchantStoreManagerFacade {
	/**
	 * Set the store as the favorite store to boot strap the app
	 * 
	 * @param storeLocation
	 *            the store to favorite for boot strapping
	 * @throws LorvolorException
	 */
	public void setFavoriteStore(StoreLocation storeLocation);

	/**
	 * Remove the store from the favorite store list
	 * 
	 * @param key
	 *            this is the unique key of the store
	 * @throws LorvolorException
	 */
	public void removeFavoriteStore(String key);

	/**
	 * Get a list of favorite stores
	 * 
	 * @return <code>List<StoreLocation></code> of stores that are listed as
	 *         favorites
	 * @throws LorvolorException
	 */
	public List<StoreLocation> retrieveFavoriteStores();

	/**
	 * Retrieve a specific favorite store.
	 * 
	 * @param key
	 *            the unique store key
	 * @return The value of the store retrieved
	 * @throws LorvolorException
	 */
	public StoreLocation retrieveFavoriteStore(String key);
}

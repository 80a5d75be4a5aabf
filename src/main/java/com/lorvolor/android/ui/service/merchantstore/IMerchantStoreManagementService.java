package com.lorvolor.android.ui.service.merchantstore;

import com.lorvolor.android.core.domain.merchantstore.StoreLocation;

/**
 * Interface that defines functionality needed for Lorvolor core-service MerchantStore Management
 */

public interface IMerchantStoreManagementService {

    /**
     * This method allows a user to retrieve the list of prior selections as a set of StoreLocations.
     *
     */
    void retrieveFavoriteStores();

    /**
     * This method returns a specific store.
     *
     */
    void retrieveFavoriteStore(String favoriteStoreLocationId);

    /**
     * This method allows a user to select a store as a favorite store.
     *
     */
    void setFavoriteStore(StoreLocation favoriteStoreLocation);

    /**
     * This method removes a specific store from the list of stores.
     *
     */
    void removeFavoriteStore(String favoriteStoreLocationId);

    /**
     * Set the Merchant Store Management service listener.
     *
     * @param merchantStoreManagementServiceListener cannot be null.
     */
    void setMerchantStoreManagementServiceListener(IMerchantStoreManagementServiceListener merchantStoreManagementServiceListener);

    /**
     * Remove the listener
     */
    void removeListener();
}

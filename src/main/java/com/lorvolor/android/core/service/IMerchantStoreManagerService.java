package com.lorvolor.android.core.service;

import com.lorvolor.android.core.domain.merchantstore.StoreLocation;

import java.util.List;

/**
 * This class defines the public operations provided by the lorvolor service to support management of favorite
 * stores.
 */
public interface IMerchantStoreManagerService {

    /**
     * Set the parameter storeLocation as the favorite location.
     *
     * @param storeLocation The store location being marked as a favorite.
     */
     void setFavoriteStore(final StoreLocation storeLocation);

    /**
     * Retrieve a list of all "favorite" stores.
     *
     * @return The list of all favorite stores for this customer.
     */
     List<StoreLocation> retrieveFavoriteStores();

    /**
     * Return the "favorite" store by store ID.
     *
     * @param storeId The favorite store Id.
     * @return The favorite store by store Id.
     */
     StoreLocation retrieveFavoriteStore(final String storeId);

    /**
     * Remove the favorite store specified by the parameter storeId.
     *
     * @param storeId The store ID to remove.
     */
     void removeFavoriteStore(final String storeId);

}

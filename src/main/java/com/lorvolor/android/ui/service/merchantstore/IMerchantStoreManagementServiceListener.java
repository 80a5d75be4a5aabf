package com.lorvolor.android.ui.service.merchantstore;

import com.lorvolor.android.core.domain.merchantstore.StoreLocation;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

/**
 * Interface for callbacks from service to the user
 */

public interface IMerchantStoreManagementServiceListener {
    /**
     * Event code for a call to retrieveFavoriteStores
     */
    static final int RETRIEVE_FAVORITE_STORES_EVENT = 10;

    /**
     * Event code for a call to retrieveFavoriteStore
     */
    static final int RETRIEVE_FAVORITE_STORE_EVENT = 11;

    /**
     * Event code for a call to setFavoriteStore
     */
    static final int SET_FAVORITE_STORES_EVENT = 12;

    /**
     * Event code for a call to removeFavoriteStore
     */
    static final int REMOVE_FAVORITE_STORES_EVENT = 13;

    
    /**
     * Callback for successful call to retrieveFavoriteStores
     */
    void onRetrieveFavoriteStoresSuccess(List<StoreLocation> favoriteStoreLocations);

    /**
     * Callback for successful call to retrieveFavoriteStore
     */
    void onRetrieveFavoriteStoreSuccess(StoreLocation favoriteStoreLocation);

    /**
     * Callback for successful call to setFavoriteStore
     */
    void onSetFavoriteStoreSuccess();

    /**
     * Callback for successful call to removeFavoriteStore
     */
    void onRemoveFavoriteStoreSuccess();


    /**
     *  Error Callback of the MerchantStoreManagementService
     *
     */
    void onMerchantStoreManagementServiceError(LorvolorException exception);
}

/*
 * Implements every listener callback as an empty method, so a caller can subclass this and
 * override only the events it cares about. Errors are silently ignored unless
 * onMerchantStoreManagementServiceError is overridden.
 */
package com.lorvolor.android.ui.service.merchantstore;

import com.lorvolor.android.core.domain.merchantstore.StoreLocation;
import com.lorvolor.android.core.exception.LorvolorException;

import java.util.List;

public class MerchantStoreManagementServiceListenerAdapter implements IMerchantStoreManagementServiceListener {
    @Override
    public void onRetrieveFavoriteStoresSuccess(List<StoreLocation> favoriteStoreLocations) {
        //stub
    }

    @Override
    public void onRetrieveFavoriteStoreSuccess(StoreLocation favoriteStoreLocation) {
        //stub
    }

    @Override
    public void onSetFavoriteStoreSuccess() {
        //stub
    }

    @Override
    public void onRemoveFavoriteStoreSuccess() {
        //stub
    }

    @Override
    public void onMerchantStoreManagementServiceError(LorvolorException exception) {
        //stub
    }
}

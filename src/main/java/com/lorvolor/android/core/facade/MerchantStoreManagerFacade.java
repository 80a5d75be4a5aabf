/*
 * Exposes favorite-store operations by passing each call straight to a merchant store service,
 * without changing inputs or results. Each method brackets the service call with startProfiling
 * and stopProfiling and then logs an operation-specific success event. On a LorvolorException it
 * logs the matching failure event instead and rethrows the same exception. Results, null included,
 * are returned exactly as the service gives them.
 */
package com.lorvolor.android.core.facade;

import com.lorvolor.android.core.domain.merchantstore.StoreLocation;
import com.lorvolor.android.core.enums.LorvolorLoggingEventType;
import com.lorvolor.android.core.exception.LorvolorException;
import com.lorvolor.android.core.service.IMerchantStoreManagerService;
import com.lorvolor.android.core.service.MerchantStoreManagerService;

import java.util.List;

/**
 * This class provides the facade for merchant store operations. Delegates to
 * the merchant store manager service and logs the outcome of each call.
 * 
 */
public class MerchantStoreManagerFacade extends SDKLoggingProvider implements
		IMerchantStoreManagerFacade {

	/**
	 * Built eagerly, one MerchantStoreManagerService per facade; unlike OfferManagerFacade, there
	 * is no constructor to supply another implementation.
	 */
	private IMerchantStoreManagerService merchantStoreManagerService = new MerchantStoreManagerService();

	/**
	 * @see com.lorvolor.android.core.facade.IMerchantStoreManagerFacade#retrieveFavoriteStores()
	 */
	public List<StoreLocation> retrieveFavoriteStores() {
		startProfiling();
		try {
			// No copy or null-to-empty conversion happens here.
			List<StoreLocation> favoriteStoreList = merchantStoreManagerService.retrieveFavoriteStores();
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.FAVORITE_STORES_RETRIEVAL_SUCCESS);
			return favoriteStoreList;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.FAVORITE_STORES_RETRIEVAL_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IMerchantStoreManagerFacade#retrieveFavoriteStore(java.lang.String)
	 */
	public StoreLocation retrieveFavoriteStore(String locationId) {
		startProfiling();
		try {
			// The locationId is passed unchecked, and a null StoreLocation from the service is
			// returned and logged as a success.
			StoreLocation favoriteStore = merchantStoreManagerService.retrieveFavoriteStore(locationId);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.FAVORITE_STORE_RETRIEVAL_SUCCESS);
			return favoriteStore;
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.FAVORITE_STORE_RETRIEVAL_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IMerchantStoreManagerFacade#setFavoriteStore(com.lorvolor.android.core.domain.merchantstore.StoreLocation)
	 */
	public void setFavoriteStore(StoreLocation favoritestore) {
		startProfiling();
		try {
			// The StoreLocation is passed without validation, and success is logged whenever the
			// service returns without throwing a LorvolorException.
			merchantStoreManagerService.setFavoriteStore(favoritestore);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.FAVORITE_STORE_SET_SUCCESS);
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.FAVORITE_STORE_SET_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}

	/**
	 * @see com.lorvolor.android.core.facade.IMerchantStoreManagerFacade#removeFavoriteStore(java.lang.String)
	 */
	public void removeFavoriteStore(String locationId) {
		startProfiling();
		try {
			// The removal is logged as a success whenever the service returns normally; nothing
			// here checks that the location was a favorite.
			merchantStoreManagerService.removeFavoriteStore(locationId);
			stopProfiling();
			addSuccessLogMessage(LorvolorLoggingEventType.FAVORITE_STORE_REMOVE_SUCCESS);
		} catch (LorvolorException lorvolorException) {
			stopProfiling();
			addFailedLogMessage(LorvolorLoggingEventType.FAVORITE_STORE_REMOVE_FAIL, lorvolorException);
			throw lorvolorException;
		}
	}
}

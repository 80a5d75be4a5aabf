/*
 * Calls the favorite-store REST endpoints of the configured host to save, list, fetch and remove a
 * customer's favorite stores. Each method builds its URL from the host context and sets that
 * operation's timeout and retry count from the SDK configuration through static calls on
 * RestTemplateFactory. It then sends the request through the shared RestTemplate. Any
 * RuntimeException in these steps, including Spring's REST client errors, is turned into a
 * LorvolorException by SecurityManagerService.toLorvolorException and rethrown.
 */
package com.lorvolor.android.core.service;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.merchantstore.StoreLocation;
import com.lorvolor.android.core.util.EncodeStrategy;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.web.client.RestTemplate;

/**
 * This class is used to make REST web service calls to manage the favorite stores of the customer.
 *
 * @see IMerchantStoreManagerService
 */
public class MerchantStoreManagerService implements IMerchantStoreManagerService {

    /**
     * Must match the {storeId} placeholder in the URL templates below, because RestTemplate
     * expands map variables by name; on a mismatch the placeholder gets no value and the request
     * fails.
     */
    private static final String STORE_ID_PATH_VAR = "storeId";

    private final String TAG = MerchantStoreManagerService.class.getSimpleName();

    /**
     * Both are read once when the service is created; the host URL itself is still fetched from
     * the context on every call.
     */
    private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
    private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();

    @Override
    public void setFavoriteStore(final StoreLocation storeLocation) {
        final String url = hostContext.getHostUrl() + "/favorites/save";
        try {
            // The timeout and retry settings go through the factory, so they must come before the
            // request. Each method sets its own pair rather than inheriting the previous
            // operation's values.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getSetFavoriteStoreTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getSetFavoriteStoreRetryCount());
            // The reply body is read as a String and discarded, so success shows only as the
            // absence of an exception.
            restTemplate.postForObject(url, storeLocation, String.class);
        } catch (RuntimeException e) {
            throw SecurityManagerService.toLorvolorException(e);
        }
    }

    @Override
    public List<StoreLocation> retrieveFavoriteStores() {
        final String url = hostContext.getHostUrl() + "/favorites";
        try {
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveFavoriteStoresTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveFavoriteStoresRetryCount());
            StoreLocation[] favoriteStores = restTemplate.getForObject(url, StoreLocation[].class);
            // An empty response body gives null, and that case returns a new empty list. Otherwise
            // Arrays.asList wraps the array in a fixed-size list, so callers that add or remove
            // elements get UnsupportedOperationException.
            if (favoriteStores != null) {
                return Arrays.asList(favoriteStores);
            }
            return new ArrayList<StoreLocation>(0);
        } catch (RuntimeException e) {
            throw SecurityManagerService.toLorvolorException(e);
        }
    }

    @Override
    public StoreLocation retrieveFavoriteStore(final String storeId) {
        final String url = hostContext.getHostUrl() + "/favorites/{storeId}";
        Map<String, String> templateVarMap = new HashMap<String, String>();
        try {
            // The id goes through EncodeStrategy.encodeUri and then fills {storeId}. This step
            // sits inside the try, so a runtime error from encoding is converted too.
            templateVarMap.put(STORE_ID_PATH_VAR, EncodeStrategy.encodeUri(storeId));
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveFavoriteStoreTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveFavoriteStoreRetryCount());
            return restTemplate.getForObject(url, StoreLocation.class, templateVarMap);
        } catch (RuntimeException e) {
            throw SecurityManagerService.toLorvolorException(e);
        }
    }

    @Override
    public void removeFavoriteStore(final String storeId) {
        final String url = hostContext.getHostUrl() + "/favorites/remove/{storeId}";
        Map<String, String> templateVarMap = new HashMap<String, String>();
        try {
            // Same encoding and placeholder step as for fetching one store, also inside the try so
            // its errors are converted.
            templateVarMap.put(STORE_ID_PATH_VAR, EncodeStrategy.encodeUri(storeId));
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRemoveFavoriteStoreTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRemoveFavoriteStoreRetryCount());
            // Issues an HTTP DELETE to the expanded URL; no response body is read.
            restTemplate.delete(url, templateVarMap);
        } catch (RuntimeException e) {
            throw SecurityManagerService.toLorvolorException(e);
        }
    }
}

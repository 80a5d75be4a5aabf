package com.lorvolor.android.core.service;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.merchantstore.StoreLocation;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.EncodeStrategy;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * This class is used to make REST web service calls to manage the favorite stores of the customer.
 *
 * @see IMerchantStoreManagerService
 */
public class MerchantStoreManagerService implements IMerchantStoreManagerService {

    private static final String STORE_ID_PATH_VAR = "storeId";

    private final String TAG = MerchantStoreManagerService.class.getSimpleName();

    private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
    private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();

    @Override
    public void setFavoriteStore(final StoreLocation storeLocation) {
        final String url = hostContext.getHostUrl() + "/favorites/save";
        try {
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getSetFavoriteStoreTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getSetFavoriteStoreRetryCount());
            restTemplate.postForObject(url, storeLocation, String.class);
        } catch (RuntimeException e) {
            throw toLorvolorException(e);
        }
    }

    @Override
    public List<StoreLocation> retrieveFavoriteStores() {
        final String url = hostContext.getHostUrl() + "/favorites";
        try {
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveFavoriteStoresTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveFavoriteStoresRetryCount());
            StoreLocation[] favoriteStores = restTemplate.getForObject(url, StoreLocation[].class);
            if (favoriteStores != null) {
                return Arrays.asList(favoriteStores);
            }
            return new ArrayList<StoreLocation>(0);
        } catch (RuntimeException e) {
            throw toLorvolorException(e);
        }
    }

    @Override
    public StoreLocation retrieveFavoriteStore(final String storeId) {
        final String url = hostContext.getHostUrl() + "/favorites/{storeId}";
        Map<String, String> templateVarMap = new HashMap<String, String>();
        try {
            templateVarMap.put(STORE_ID_PATH_VAR, EncodeStrategy.encodeUri(storeId));
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveFavoriteStoreTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveFavoriteStoreRetryCount());
            return restTemplate.getForObject(url, StoreLocation.class, templateVarMap);
        } catch (RuntimeException e) {
            throw toLorvolorException(e);
        }
    }

    @Override
    public void removeFavoriteStore(final String storeId) {
        final String url = hostContext.getHostUrl() + "/favorites/remove/{storeId}";
        Map<String, String> templateVarMap = new HashMap<String, String>();
        try {
            templateVarMap.put(STORE_ID_PATH_VAR, EncodeStrategy.encodeUri(storeId));
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRemoveFavoriteStoreTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRemoveFavoriteStoreRetryCount());
            restTemplate.delete(url, templateVarMap);
        } catch (RuntimeException e) {
            throw toLorvolorException(e);
        }
    }

    /**
     * Maps a failed request the way the sibling services do: 5xx to a server exception, 4xx to a
     * client exception with the status, time-outs, certificate and other access failures to their
     * client codes; anything else is rethrown as it is.
     */
    private RuntimeException toLorvolorException(RuntimeException e) {
        if (e instanceof HttpServerErrorException) {
            HttpServerErrorException httpServerErrorException = (HttpServerErrorException) e;
            return new LorvolorServerException(httpServerErrorException.getStatusCode().value(),
                    httpServerErrorException.getStatusText(), httpServerErrorException.getLocalizedMessage());
        } else if (e instanceof HttpClientErrorException) {
            HttpClientErrorException httpClientErrorException = (HttpClientErrorException) e;
            return new LorvolorClientException(httpClientErrorException.getStatusCode().value(),
                    httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());
        } else if (e instanceof HttpMessageConversionException) {
            if (((HttpMessageConversionException) e).getRootCause() instanceof SocketTimeoutException) {
                return new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        e.getLocalizedMessage(), e.getLocalizedMessage());
            }
            return new LorvolorClientException(LorvolorClientException.IO_ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
        } else if (e instanceof ResourceAccessException) {
            ResourceAccessException resourceAccessException = (ResourceAccessException) e;
            if (resourceAccessException.getRootCause() instanceof SocketTimeoutException) {
                return new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        e.getLocalizedMessage(), e.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof CertificateException
                    || resourceAccessException.contains(SSLHandshakeException.class)
                    || resourceAccessException.contains(CertPathBuilderException.class)
                    || resourceAccessException.contains(CertPathValidatorException.class)
                    || resourceAccessException.contains(CRLException.class)) {
                return new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        e.getLocalizedMessage(), e.getLocalizedMessage());
            }
            return new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                    e.getLocalizedMessage(), e.getLocalizedMessage());
        } else if (e instanceof IllegalArgumentException) {
            return new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        return e;
    }
}

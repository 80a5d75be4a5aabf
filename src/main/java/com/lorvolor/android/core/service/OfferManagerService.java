/*
 * Wraps the remote offer and offer-campaign HTTP endpoints in typed Java calls. The constructor
 * captures one RestTemplate from RestTemplateFactory and the HostContext from
 * LorvolorApplicationConfig. Each public method then joins the host URL with its own path and
 * passes that operation's timeout and retry count from LorvolorSDKConfigHandler to
 * RestTemplateFactory. It then performs a single GET, POST or DELETE. Searches, summaries and
 * activation post a parameter object as the body, while lookups and removal put an encoded URI
 * into a path template. Failures go through one catch ladder that all ten methods repeat
 * unchanged, so changing the error mapping means editing every copy.
 */
package com.lorvolor.android.core.service;

import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.converter.HttpMessageConversionException;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.Offer;
import com.lorvolor.android.core.domain.OfferCampaign;
import com.lorvolor.android.core.domain.OfferCampaignFilterParameters;
import com.lorvolor.android.core.domain.OfferCampaignList;
import com.lorvolor.android.core.domain.OfferFilterParameters;
import com.lorvolor.android.core.domain.OfferList;
import com.lorvolor.android.core.domain.PickOfferCampaign;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferCampaignSummaryList;
import com.lorvolor.android.core.domain.offer.OfferSummaryFilterParameters;
import com.lorvolor.android.core.domain.offer.OfferSummaryList;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.EncodeStrategy;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Service for the offer and offer-campaign endpoints. Every operation follows the same pattern:
 * build the URL from the host context, apply that operation's timeout and retry count, make one
 * request, and convert every failure into LorvolorServerException or LorvolorClientException.
 * Callers therefore only need to handle the two Lorvolor exception types.
 */
public class OfferManagerService implements IOfferManagerService {
    /**
     * Name of the {offerUri} placeholder in the offer URLs. RestTemplate fills placeholders by
     * matching map keys to these names, so this string and the braces in retrieveMyOffer,
     * removeOffer and retrieveOfferWithAcceptancePartners must stay identical. If they differ,
     * expansion fails with IllegalArgumentException, which reaches callers as PARAM_INVALID.
     */
    private static final String OFFER_URI_PATH_VAR = "offerUri";
    /**
     * Placeholder name for the campaign lookups, retrieveAvailableOfferDetails and
     * retrieveAvailableOfferCampaignWithAcceptancePartners. It must match the {offerCampaignUri}
     * segment in both of their URL templates for the same reason as OFFER_URI_PATH_VAR.
     */
    private static final String OFFER_CAMPAIGN_URI_PATH_VAR = "offerCampaignUri";
    private String TAG = OfferManagerService.class.getSimpleName();
    /**
     * One RestTemplate shared by every operation of this instance. Per-call timeout and retry
     * values are not set on this object. Each method passes them through static setters on
     * RestTemplateFactory, the class that supplied it.
     */
    private RestTemplate restTemplate;
    /**
     * Captured once at construction. getHostUrl() is read from this same object on every request,
     * so a changed host URL inside it takes effect on the next call. A different HostContext
     * installed in LorvolorApplicationConfig later is not seen by this instance.
     */
    private HostContext hostContext;

    /**
     * Both dependencies are fetched when the service is created, so the application configuration
     * must already hold its host context by then. If getHostContext() returns null, the first call
     * throws NullPointerException while building its URL. That exception is not among those caught
     * below, so it reaches the caller untranslated.
     */
    public OfferManagerService() {
        this.restTemplate = RestTemplateFactory.getRestTemplate();
        this.hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();
    }

    /**
     * This operation returns the list of available offers for the user with respect to the filter that has been applied
     *
     * @param offerCampaignFilterParameters
     * @return OfferCampaignList - list of available offer campaigns
     */
    @Override
    public OfferCampaignList retrieveAvailableOffers(OfferCampaignFilterParameters offerCampaignFilterParameters) {
        // The host URL is concatenated as-is with a leading-slash path, so a host value H gives H
        // followed by /availableoffers. A trailing slash on H would produce a double slash in the
        // request path.
        final String url = hostContext.getHostUrl() + "/availableoffers";
        // Null only so the variable is definitely assigned. Every catch branch throws, so the
        // return at the end runs only after the request completed, and it hands back whatever the
        // converter produced.
        OfferCampaignList results = null;
        try {
            // Timeout first, then retry count, both read from the configuration entries for this
            // endpoint alone. They are set again on every call, just before the request, because
            // each of the ten operations passes different configuration getters to the same two
            // RestTemplateFactory setters.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getAvailableOffersTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getAvailableOffersRetryCount());
            // The filter object is written as the POST body by the template's message converters,
            // and the response body is converted into OfferCampaignList. A failure while writing
            // or reading that body arrives as HttpMessageConversionException, handled below.
            results = restTemplate.postForObject(url, offerCampaignFilterParameters, OfferCampaignList.class);
        } catch (HttpServerErrorException httpServerError) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());
            // Example: a 503 response yields a LorvolorServerException with code 503 and the
            // response's status text. Spring's default error handler raises this type for 5xx
            // statuses and HttpClientErrorException for 4xx, so these two branches never see the
            // same response.
            throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
        } catch (HttpClientErrorException httpError) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpError.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(httpError.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(httpError.getMessage());
            // This branch becomes LorvolorClientException. It carries the real HTTP status code
            // rather than one of the LorvolorClientException constants, so callers can tell HTTP
            // statuses apart from the constant codes used below.
            throw new LorvolorClientException(httpError.getStatusCode().value(), httpError.getStatusText(), httpError.getLocalizedMessage());
        } catch (HttpMessageConversionException ex) {
            // getRootCause returns the innermost cause, or null when there is none; in that case
            // instanceof is false and the else branch reports IO_ERROR. A socket read timing out
            // while the body is being processed nests SocketTimeoutException at the bottom of the
            // chain and is reported as SOCKET_READ_TIME_OUT instead.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (ResourceAccessException ex) {
            // Raised for I/O failures of the request itself. The checks run in a fixed order: a
            // timeout at the root wins, then a certificate error at the root, then any SSL or
            // certification-path exception anywhere in the chain. Everything else becomes
            // SERVER_ACCESS_EXCEPTION. Reordering them changes which code a caller sees when
            // several apply.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.contains(javax.net.ssl.SSLHandshakeException.class) || ex.contains(java.security.cert.CertPathBuilderException.class) || ex.contains(java.security.cert.CertPathValidatorException.class) || ex.contains(java.security.cert.CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                // Example: a refused connection or an unresolvable host ends here, because its
                // root cause is neither a timeout nor a certificate error. The localized message
                // is passed as both the text and the message.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ex) {
            // RestTemplate raises this for arguments it rejects, such as a URL it cannot parse or
            // a template variable with no value. The original exception message is replaced by
            // fixed text, so the specific cause does not reach the caller.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        return results;
    }

    /**
     * This operation returns the details of an available offer campaign.
     *
     * @param offerCampaignUri
     * @return OfferCampaign is the response
     */
    @Override
    public OfferCampaign retrieveAvailableOfferDetails(String offerCampaignUri) {
        // Path template with one placeholder. Its name has to equal OFFER_CAMPAIGN_URI_PATH_VAR,
        // because RestTemplate looks up the value in the map by that name.
        final String url = hostContext.getHostUrl() + "/availableoffer/{offerCampaignUri}";
        Map<String, String> templateVarMap = new HashMap<String, String>();
        // The URI is encoded and stored before the try block. Anything thrown by
        // EncodeStrategy.encodeUri therefore bypasses the mapping below and reaches the caller
        // unchanged. A new map is built per call, so concurrent calls never share template values.
        templateVarMap.put(OFFER_CAMPAIGN_URI_PATH_VAR, (EncodeStrategy.encodeUri(offerCampaignUri)));
        OfferCampaign results = null;
        try {
            // Uses the offer-details timeout and retry entries, which are separate from those of
            // the list endpoint in retrieveAvailableOffers.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getAvailableOfferDetailsTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getAvailableOfferDetailsRetryCount());
            // GET with no request body. The response is converted to the OfferCampaign type from
            // the core domain package, not the one in the offer subpackage that the
            // acceptance-partner lookup returns.
            results = restTemplate.getForObject(url, OfferCampaign.class, templateVarMap);
        } catch (HttpServerErrorException httpServerError) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());
            // Server-side errors are mapped to LorvolorServerException with the status code and
            // text, the same way in every operation.
            throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
        } catch (HttpClientErrorException httpError) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpError.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(httpError.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(httpError.getMessage());
            // HTTP errors on the client side keep their actual status code in
            // LorvolorClientException.
            throw new LorvolorClientException(httpError.getStatusCode().value(), httpError.getStatusText(), httpError.getLocalizedMessage());
        } catch (HttpMessageConversionException ex) {
            // A GET sends no body, so a conversion failure here comes from reading the response,
            // for example a malformed body. Only a SocketTimeoutException at the root of the chain
            // is reported as a timeout; every other conversion failure becomes IO_ERROR.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (ResourceAccessException ex) {
            // Same ordered classification as in retrieveAvailableOffers: root timeout, root
            // certificate error, SSL or certification-path exception anywhere in the chain, then
            // the generic access code.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.contains(javax.net.ssl.SSLHandshakeException.class) || ex.contains(java.security.cert.CertPathBuilderException.class) || ex.contains(java.security.cert.CertPathValidatorException.class) || ex.contains(java.security.cert.CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ex) {
            // Also reached if template expansion finds no map entry named offerCampaignUri, which
            // is why the key constant and the placeholder must stay in step.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        return results;
    }

    /**
     * This operation returns a list of @Offer objects for the user matching the given filter.
     *
     * @param offerFilterParameters
     * @return OfferList is the response
     */
    @Override
    public OfferList retrieveAllMyOffers(OfferFilterParameters offerFilterParameters) {
        // A different path from retrieveAvailableOffers, with its own filter type, response type
        // and configuration entries.
        final String url = hostContext.getHostUrl() + "/offers";
        OfferList results = null;
        try {
            // The AllMyOffers timeout and retry entries are read only here, so changing them in
            // LorvolorSDKConfigHandler affects this operation alone.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getAllMyOffersTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getAllMyOffersRetryCount());
            // offerFilterParameters becomes the POST body and the reply is converted into
            // OfferList. Both steps go through the template's message converters.
            results = restTemplate.postForObject(url, offerFilterParameters, OfferList.class);
        } catch (HttpServerErrorException httpServerError) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());
            // Server-side failure. The status code, status text and localized message are copied
            // into LorvolorServerException.
            throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
        } catch (HttpClientErrorException httpError) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpError.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(httpError.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(httpError.getMessage());
            // Example: a 404 response with status text Not Found gives a LorvolorClientException
            // with code 404, text Not Found, and the Spring exception's localized message as the
            // third argument.
            throw new LorvolorClientException(httpError.getStatusCode().value(), httpError.getStatusText(), httpError.getLocalizedMessage());
        } catch (HttpMessageConversionException ex) {
            // In a POST, serializing offerFilterParameters into the request and reading OfferList
            // from the response can both raise this. Either way, only a root
            // SocketTimeoutException counts as a timeout.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (ResourceAccessException ex) {
            // Connection-level failure. It is classified by the same four ordered checks used in
            // every other operation.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.contains(javax.net.ssl.SSLHandshakeException.class) || ex.contains(java.security.cert.CertPathBuilderException.class) || ex.contains(java.security.cert.CertPathValidatorException.class) || ex.contains(java.security.cert.CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ex) {
            // Fixed text again: callers receive PARAM_INVALID without the message of the
            // IllegalArgumentException.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        return results;
    }

    /**
     * This operation returns the details of a single offer.
     *
     * @param offerUri
     * @return Offer is the response
     */
    @Override
    public Offer retrieveMyOffer(String offerUri) {
        // Uses the OFFER_URI_PATH_VAR placeholder. removeOffer and
        // retrieveOfferWithAcceptancePartners fill the same placeholder under different path
        // prefixes.
        final String url = hostContext.getHostUrl() + "/offer/{offerUri}";
        Map<String, String> templateVarMap = new HashMap<String, String>();
        // Encoded outside the try block, like the other path-variable lookups. Only failures of
        // the request itself go through the translation below.
        templateVarMap.put(OFFER_URI_PATH_VAR, (EncodeStrategy.encodeUri(offerUri)));
        Offer results = null;
        try {
            // The MyOffer timeout and retry entries, used by this single-offer lookup only.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getMyOfferTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getMyOfferRetryCount());
            // Returns the core domain Offer, the same type activateOffer returns, not the
            // offer-subpackage Offer returned by retrieveOfferWithAcceptancePartners.
            results = restTemplate.getForObject(url, Offer.class, templateVarMap);
        } catch (HttpServerErrorException httpServerError) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());
            // Server-side errors become LorvolorServerException.
            throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
        } catch (HttpClientErrorException httpError) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpError.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(httpError.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(httpError.getMessage());
            // Example: a 403 response becomes code 403 with the response's status text, so callers
            // can branch on the HTTP status directly.
            throw new LorvolorClientException(httpError.getStatusCode().value(), httpError.getStatusText(), httpError.getLocalizedMessage());
        } catch (HttpMessageConversionException ex) {
            // Reading the Offer body failed. A root SocketTimeoutException maps to
            // SOCKET_READ_TIME_OUT, and anything else, including a null root cause, maps to
            // IO_ERROR.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (ResourceAccessException ex) {
            // Connection-level failure, classified in the usual order before the fallback to
            // SERVER_ACCESS_EXCEPTION.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.contains(javax.net.ssl.SSLHandshakeException.class) || ex.contains(java.security.cert.CertPathBuilderException.class) || ex.contains(java.security.cert.CertPathValidatorException.class) || ex.contains(java.security.cert.CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ex) {
            // Rejected arguments, for instance a template the offer URI value cannot be expanded
            // into, become PARAM_INVALID with fixed text.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        return results;
    }

    /**
     * This operation activates an offer based on the given offer campaign pick.
     *
     * @param pickOfferCampaign
     * @return Offer is the response
     */
    @Override
    public Offer activateOffer(PickOfferCampaign pickOfferCampaign) {
        // Activation is a POST of the PickOfferCampaign object. Unlike the lookups, no path
        // variable is involved, so no URI encoding happens here.
        final String url = hostContext.getHostUrl() + "/pickoffer";
        Offer results = null;
        try {
            // ActivateOffer has its own timeout and retry entries. They are applied right before
            // the POST like every other operation's.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getActivateOfferTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getActivateOfferRetryCount());
            // The response body is converted into the core domain Offer and returned as is.
            results = restTemplate.postForObject(url, pickOfferCampaign, Offer.class);
        } catch (HttpServerErrorException httpServerError) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());
            // Server-side errors become LorvolorServerException.
            throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
        } catch (HttpClientErrorException httpError) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpError.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(httpError.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(httpError.getMessage());
            // HTTP 4xx responses to the pick keep their real status code. For example, 400 becomes
            // code 400 rather than PARAM_INVALID.
            throw new LorvolorClientException(httpError.getStatusCode().value(), httpError.getStatusText(), httpError.getLocalizedMessage());
        } catch (HttpMessageConversionException ex) {
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                // Covers both writing the pick into the request body and reading the Offer from
                // the response.
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (ResourceAccessException ex) {
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                // First check in the connection ladder: a root SocketTimeoutException is reported
                // as a read timeout before any certificate test runs.
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.contains(javax.net.ssl.SSLHandshakeException.class) || ex.contains(java.security.cert.CertPathBuilderException.class) || ex.contains(java.security.cert.CertPathValidatorException.class) || ex.contains(java.security.cert.CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ex) {
            // Fixed-text PARAM_INVALID, the same as in every operation.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        return results;
    }

    /**
     * This operation removes the offer with the given URI.
     *
     * @param offerUri
     * @return boolean - true once the delete request has succeeded; failures are thrown
     */
    @Override
    public boolean removeOffer(String offerUri) {
        // DELETE with the offer URI in the path. No body is sent and none is read back.
        final String url = hostContext.getHostUrl() + "/deleteoffer/{offerUri}";
        Map<String, String> templateVarMap = new HashMap<String, String>();
        // The map key must match the {offerUri} placeholder; otherwise RestTemplate throws
        // IllegalArgumentException, and that becomes PARAM_INVALID.
        templateVarMap.put(OFFER_URI_PATH_VAR, (EncodeStrategy.encodeUri(offerUri)));
        try {
            // RemoveOffer timeout and retry entries, applied before the DELETE.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRemoveOfferTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRemoveOfferRetryCount());
            // delete returns nothing, so success is signalled only by the absence of an exception.
            restTemplate.delete(url, templateVarMap);
        } catch (HttpServerErrorException httpServerError) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());
            // Server-side errors become LorvolorServerException.
            throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
        } catch (HttpClientErrorException httpError) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpError.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(httpError.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(httpError.getMessage());
            // Example: deleting an offer the server reports as missing with 404 throws
            // LorvolorClientException with code 404; the method does not return false.
            throw new LorvolorClientException(httpError.getStatusCode().value(), httpError.getStatusText(), httpError.getLocalizedMessage());
        } catch (HttpMessageConversionException ex) {
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (ResourceAccessException ex) {
            // Same four ordered checks as the other operations, ending in SERVER_ACCESS_EXCEPTION.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.contains(javax.net.ssl.SSLHandshakeException.class) || ex.contains(java.security.cert.CertPathBuilderException.class) || ex.contains(java.security.cert.CertPathValidatorException.class) || ex.contains(java.security.cert.CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ex) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        // No path here returns false. Callers must rely on the exceptions, not on this value, to
        // detect failure.
        return true;
    }

    /**
     * This operation returns a summary list of available offer campaigns for the user matching the given filter.
     *
     * @param offerCampaignFilterParameters
     * @return OfferCampaignSummaryList - summary list of available offer campaigns
     */
    @Override
    public OfferCampaignSummaryList retrieveAvailableOfferCampaignsSummary(OfferCampaignSummaryFilterParameters offerCampaignFilterParameters) {
        // Shares the /availableoffers prefix with retrieveAvailableOffers but has its own summary
        // path, parameter type, response type and configuration entries.
        final String url = hostContext.getHostUrl() + "/availableoffers/summary";
        OfferCampaignSummaryList results = null;
        try {
            // The AvailableOffersSummary timeout and retry entries, separate from the full list's
            // entries.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getAvailableOffersSummaryTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getAvailableOffersSummaryRetryCount());
            // The summary filter is posted as the body and the reply is converted into
            // OfferCampaignSummaryList from the offer subpackage.
            results = restTemplate.postForObject(url, offerCampaignFilterParameters, OfferCampaignSummaryList.class);
        } catch (HttpServerErrorException httpServerError) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());
            // Server-side errors become LorvolorServerException.
            throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
        } catch (HttpClientErrorException httpError) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpError.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(httpError.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(httpError.getMessage());
            // Client-side HTTP statuses are copied through. For example, 422 stays 422 in the
            // thrown exception.
            throw new LorvolorClientException(httpError.getStatusCode().value(), httpError.getStatusText(), httpError.getLocalizedMessage());
        } catch (HttpMessageConversionException ex) {
            // Either serializing the summary filter or reading the summary list failed. Timeouts
            // are told apart only by the root cause.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (ResourceAccessException ex) {
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.contains(javax.net.ssl.SSLHandshakeException.class) || ex.contains(java.security.cert.CertPathBuilderException.class) || ex.contains(java.security.cert.CertPathValidatorException.class) || ex.contains(java.security.cert.CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ex) {
            // Fixed-text PARAM_INVALID without the underlying message.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        return results;
    }


    /**
     * This operation returns a list of @Offer summary object for the user matching the given filter.
     *
     * @param offerSummaryFilterParameters
     * @return OfferSummaryList is the response
     */
    @Override
    public OfferSummaryList retrieveOffersSummary(OfferSummaryFilterParameters offerSummaryFilterParameters) {
        // Summary counterpart of /offers, posted with an OfferSummaryFilterParameters body.
        final String url = hostContext.getHostUrl() + "/offers/summary";
        OfferSummaryList results = null;
        try {
            // The OffersSummary timeout and retry entries, read only by this operation.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getOffersSummaryTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getOffersSummaryRetryCount());
            // The reply is converted into OfferSummaryList. Conversion or connection failures are
            // mapped by the ladder below.
            results = restTemplate.postForObject(url, offerSummaryFilterParameters, OfferSummaryList.class);
        } catch (HttpServerErrorException httpServerError) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());
            // Server-side errors become LorvolorServerException.
            throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
        } catch (HttpClientErrorException httpError) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpError.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(httpError.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(httpError.getMessage());
            // 4xx responses keep their status code, text and localized message, in that argument
            // order.
            throw new LorvolorClientException(httpError.getStatusCode().value(), httpError.getStatusText(), httpError.getLocalizedMessage());
        } catch (HttpMessageConversionException ex) {
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (ResourceAccessException ex) {
            // Connection-level failure, classified with the usual precedence of timeout over
            // certificate errors.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.contains(javax.net.ssl.SSLHandshakeException.class) || ex.contains(java.security.cert.CertPathBuilderException.class) || ex.contains(java.security.cert.CertPathValidatorException.class) || ex.contains(java.security.cert.CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ex) {
            // Fixed-text PARAM_INVALID.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        return results;
    }

    /**
     * This operation returns the details of an available offer campaign with acceptance merchant information.
     *
     * @param offerCampaignUri
     * @return OfferCampaign is the response
     */
    @Override
    public com.lorvolor.android.core.domain.offer.OfferCampaign retrieveAvailableOfferCampaignWithAcceptancePartners(String offerCampaignUri) {
        // Detail path under /availableoffer. It uses the same campaign placeholder name as
        // retrieveAvailableOfferDetails.
        final String url = hostContext.getHostUrl() + "/availableoffer/detail/{offerCampaignUri}";
        Map<String, String> templateVarMap = new HashMap<String, String>();
        templateVarMap.put(OFFER_CAMPAIGN_URI_PATH_VAR, (EncodeStrategy.encodeUri(offerCampaignUri)));
        // Fully qualified because the simple name OfferCampaign already refers to the imported
        // core domain class. This variable holds the offer-subpackage type.
        com.lorvolor.android.core.domain.offer.OfferCampaign results = null;
        try {
            // These AcceptancePartner entries are also read by
            // retrieveOfferWithAcceptancePartners, so tuning them changes both operations.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getAvailableOfferAcceptancePartnerTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getAvailableOfferAcceptancePartnerRetryCount());
            // GET converted into the offer-subpackage OfferCampaign. The map supplies the encoded
            // campaign URI for the placeholder.
            results = restTemplate.getForObject(url, com.lorvolor.android.core.domain.offer.OfferCampaign.class, templateVarMap);
        } catch (HttpServerErrorException httpServerError) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());
            // Server-side errors become LorvolorServerException.
            throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
        } catch (HttpClientErrorException httpError) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpError.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(httpError.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(httpError.getMessage());
            // Client-side statuses such as 404 are copied into LorvolorClientException unchanged.
            throw new LorvolorClientException(httpError.getStatusCode().value(), httpError.getStatusText(), httpError.getLocalizedMessage());
        } catch (HttpMessageConversionException ex) {
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (ResourceAccessException ex) {
            // Same ordered connection-error classification as the other operations.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.contains(javax.net.ssl.SSLHandshakeException.class) || ex.contains(java.security.cert.CertPathBuilderException.class) || ex.contains(java.security.cert.CertPathValidatorException.class) || ex.contains(java.security.cert.CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ex) {
            // Fixed-text PARAM_INVALID.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        return results;
    }

    /**
     * This operation returns a @Offer object which has list of acceptance partners associated with it for the offer URI being passed.
     *
     * @param offerUri
     * @return Offer is the response
     */
    @Override
    public com.lorvolor.android.core.domain.offer.Offer retrieveOfferWithAcceptancePartners(String offerUri) {
        // Detail path under /offer, filled from the same OFFER_URI_PATH_VAR key as
        // retrieveMyOffer.
        final String url = hostContext.getHostUrl() + "/offer/detail/{offerUri}";
        Map<String, String> templateVarMap = new HashMap<String, String>();
        templateVarMap.put(OFFER_URI_PATH_VAR, (EncodeStrategy.encodeUri(offerUri)));
        // Fully qualified for the same reason as the campaign detail lookup: the simple name Offer
        // refers to the imported core domain class.
        com.lorvolor.android.core.domain.offer.Offer results = null;
        try {
            // Reads the AvailableOfferAcceptancePartner timeout and retry entries, the same two
            // getters the campaign acceptance-partner lookup uses. There is no separate entry for
            // this offer lookup.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getAvailableOfferAcceptancePartnerTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getAvailableOfferAcceptancePartnerRetryCount());
            // The response is converted into the offer-subpackage Offer rather than the core
            // domain Offer that retrieveMyOffer returns.
            results = restTemplate.getForObject(url, com.lorvolor.android.core.domain.offer.Offer.class, templateVarMap);
        } catch (HttpServerErrorException httpServerError) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(httpServerError.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(httpServerError.getStatusText());
            // Server-side errors become LorvolorServerException.
            throw new LorvolorServerException(httpServerError.getStatusCode().value(), httpServerError.getStatusText(), httpServerError.getLocalizedMessage());
        } catch (HttpClientErrorException httpError) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(httpError.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(httpError.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(httpError.getMessage());
            // Client-side HTTP statuses keep their real code, for example 401 stays 401.
            throw new LorvolorClientException(httpError.getStatusCode().value(), httpError.getStatusText(), httpError.getLocalizedMessage());
        } catch (HttpMessageConversionException ex) {
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (ResourceAccessException ex) {
            // Same four ordered checks, ending in SERVER_ACCESS_EXCEPTION for any failure that is
            // neither a timeout nor a certificate problem.
            if (ex.getRootCause() instanceof java.net.SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.getRootCause() instanceof java.security.cert.CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else if (ex.contains(javax.net.ssl.SSLHandshakeException.class) || ex.contains(java.security.cert.CertPathBuilderException.class) || ex.contains(java.security.cert.CertPathValidatorException.class) || ex.contains(java.security.cert.CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ex) {
            // Fixed-text PARAM_INVALID, as in every other operation.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
        return results;
    }
}

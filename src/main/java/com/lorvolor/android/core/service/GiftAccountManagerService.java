/*
 * Sends synchronous JSON POST requests to the gift-account endpoints on the host taken from
 * HostContext, and turns Spring REST failures into Lorvolor exceptions. Each of the three request
 * methods follows the same order. It builds the URL from the host URL. It pushes that operation's
 * timeout and retry count from LorvolorSDKConfigHandler into RestTemplateFactory through static
 * setters. Then it posts through the one shared RestTemplate. The deprecated load path first
 * copies its parameters into a nested class that carries only four values under short JSON keys.
 * Every error branch throws, so a method either returns the mapped response or raises a
 * LorvolorClientException or LorvolorServerException.
 */
package com.lorvolor.android.core.service;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.converter.HttpMessageConversionException;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.giftaccount.LoadConfiguration;
import com.lorvolor.android.core.domain.giftaccount.LoadConfigurationResponse;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters;
import com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse;
import com.lorvolor.android.core.domain.giftaccount.LoadSpecificationParameters;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.List;

import javax.net.ssl.SSLHandshakeException;

/**
 * Provides access to the lorvolor web services used to retrieve load configurations and to load payment accounts
 */
public class GiftAccountManagerService implements IGiftAccountManagerService {

    private final String TAG = GiftAccountManagerService.class.getSimpleName();
    /**
     * Created once per service instance and shared by all three request methods, so the
     * per-operation timeout and retry values are applied through the factory before every post
     * instead of being fixed here.
     */
    private RestTemplate restTemplate;

    private HostContext hostContext;

    /**
     * Default Constructor
     */
    public GiftAccountManagerService() {

        // Both collaborators are fetched once at construction; the host URL itself is read again
        // from hostContext at the start of every request.
        this.restTemplate = RestTemplateFactory.getRestTemplate();
        this.hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();
    }


    /**
     * Returns a list of load configurations for a requested program
     *
     * @param parameters {@link LoadSpecificationParameters}
     * @return {@link List<LoadConfiguration>}
     */
    @Override
    public List<LoadConfiguration> retrieveLoadConfiguration(LoadSpecificationParameters parameters) {

        // The path is appended directly to getHostUrl(), so the host URL is expected to have no
        // trailing slash; a base ending in "/" would produce "//tender/load/configuration".
        String url = hostContext.getHostUrl() + "/tender/load/configuration";

        try {
            // The timeout and retry settings are set before postForObject so the request runs
            // after them; each method reads its own pair of values from the SDK config handler.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveLoadConfigurationTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveLoadConfigurationRetryCount());

            // The parameters object is serialized as the request body and the reply is read into
            // LoadConfigurationResponse.
            LoadConfigurationResponse result =  restTemplate.postForObject(url, parameters, LoadConfigurationResponse.class);
            // An empty response body gives a null result here, so callers receive null rather than
            // an empty list in that case.
            return result != null ? result.getLoadConfigurations() : null;

        } catch (HttpServerErrorException ex) {
            ex.getMessage();

            // 5xx responses keep their numeric status, for example 503, and the status text, so
            // callers can tell server faults apart from the client-side codes below.
            throw new LorvolorServerException(ex.getStatusCode().value(), ex.getStatusText(), ex.getLocalizedMessage());

        } catch (HttpClientErrorException ex) {
            ex.getMessage();

            // 4xx responses are raised as client exceptions carrying the real HTTP status number
            // rather than one of the LorvolorClientException constants used in the later branches.
            throw new LorvolorClientException(ex.getStatusCode().value(), ex.getStatusText(), ex.getLocalizedMessage());

        } catch (HttpMessageConversionException ex) {
            // A read timeout while the body is being converted shows up only as the root cause of
            // the conversion exception; any other conversion failure is reported as IO_ERROR.
            if (ex.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }

        } catch (ResourceAccessException ex) {

            ex.getMessage();

            // The checks run in order. First, a socket timeout as the innermost cause. Next, a
            // certificate error as the innermost cause. Next, SSL or certificate-path errors
            // anywhere in the cause chain. Anything left is treated as a failure to reach the
            // server.
            if (ex.getRootCause() instanceof SocketTimeoutException) {

                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else if (ex.getRootCause() instanceof CertificateException) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else if (ex.contains(SSLHandshakeException.class) || ex.contains(CertPathBuilderException.class)
                    || ex.contains(CertPathValidatorException.class) || ex.contains(CRLException.class)) {

                // contains() searches the whole cause chain, so an SSLHandshakeException is caught
                // here even when its own innermost cause is a different type that the root-cause
                // tests above did not match.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else {

                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }

        } catch (IllegalArgumentException ex) {
            ex.getMessage();

            // The original exception message is dropped; the caller sees only this fixed text
            // together with PARAM_INVALID.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received");

        }

    }



    /**
     * Uses the rest client {@link RestTemplate} to make a synchronous call to
     * the /paymentinstrument/load to load the payment account, sending only the funding and loading account uris,
     * the currency code and the load amount.
     *
     * @param loadPaymentAccountParameters {@link com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters}
     * @return {@link com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse}
     * @throws {@link com.lorvolor.android.core.exception.LorvolorServerException} when a HttpServerException occurs
     * @throws {@link com.lorvolor.android.core.exception.LorvolorClientException} when a HttpClientException occurs
     */
    @Override
    @Deprecated
    public LoadPaymentAccountResponse loadGiftAccount(LoadPaymentAccountParameters loadPaymentAccountParameters) {

        // Deprecated endpoint; it takes the same parameter type as loadPaymentInstrument but posts
        // a reduced body to a different path.
        String url = hostContext.getHostUrl() + "/paymentinstrument/load";

        try {
            // This method reads the LoadPaymentAccount timeout and retry settings, which are
            // separate from the LoadNewPaymentAccount settings used by loadPaymentInstrument.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance()
                    .getLoadPaymentAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getLoadPaymentAccountRetryCount());

            // Wrapping the parameters means only the funding URI, loading URI, currency code and
            // amount are sent, under keys "a" to "d". A null argument throws a
            // NullPointerException inside the wrapper's constructor, and none of the catch blocks
            // below handle it.
            return restTemplate.postForObject(url, new LoadPaymentAccountParametersV1(loadPaymentAccountParameters),
                    LoadPaymentAccountResponse.class);

        } catch (HttpServerErrorException ex) {
            ex.getMessage();

            // The exception translation here matches retrieveLoadConfiguration branch for branch,
            // so a change to the error mapping needs to be made in all three methods.
            throw new LorvolorServerException(ex.getStatusCode().value(), ex.getStatusText(), ex.getLocalizedMessage());

        } catch (HttpClientErrorException ex) {
            ex.getMessage();

            throw new LorvolorClientException(ex.getStatusCode().value(), ex.getStatusText(), ex.getLocalizedMessage());

        } catch (HttpMessageConversionException ex) {
            if (ex.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }

        } catch (ResourceAccessException ex) {

            ex.getMessage();

            if (ex.getRootCause() instanceof SocketTimeoutException) {

                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else if (ex.getRootCause() instanceof CertificateException) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else if (ex.contains(SSLHandshakeException.class) || ex.contains(CertPathBuilderException.class)
                    || ex.contains(CertPathValidatorException.class) || ex.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else {

                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }

        } catch (IllegalArgumentException ex) {
            ex.getMessage();

            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received");
        }
    }

    /**
     * Uses the rest client {@link RestTemplate} to make a synchronous call to
     * the /paymentinstrument/load/scorpio to load the payment account.
     *
     * @param loadPaymentAccountParameters {@link com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountParameters}
     * @return {@link com.lorvolor.android.core.domain.giftaccount.LoadPaymentAccountResponse}
     * @throws {@link com.lorvolor.android.core.exception.LorvolorServerException} when a HttpServerException occurs
     * @throws {@link com.lorvolor.android.core.exception.LorvolorClientException} when a HttpClientException occurs
     */
    @Override
    public LoadPaymentAccountResponse loadPaymentInstrument(LoadPaymentAccountParameters loadPaymentAccountParameters) {

        // This path is used by the non-deprecated load operation.
        String url = hostContext.getHostUrl() + "/paymentinstrument/load/scorpio";

        try {
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance()
                    .getLoadNewPaymentAccountTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance()
                    .getLoadNewPaymentAccountRetryCount());


            // Unlike loadGiftAccount, the caller's LoadPaymentAccountParameters object is
            // serialized as it is, so every property it exposes goes into the body.
            return restTemplate.postForObject(url, loadPaymentAccountParameters,
                    LoadPaymentAccountResponse.class);

        } catch (HttpServerErrorException ex) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(ex.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(ex.getStatusText());
            ex.getMessage();

            // The status code and text are read again here for the thrown exception, in the same
            // way as in the other two methods.
            throw new LorvolorServerException(ex.getStatusCode().value(), ex.getStatusText(), ex.getLocalizedMessage());

        } catch (HttpClientErrorException ex) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(ex.getStatusCode());
            ex.getMessage();

            throw new LorvolorClientException(ex.getStatusCode().value(), ex.getStatusText(), ex.getLocalizedMessage());

        } catch (HttpMessageConversionException ex) {
            if (ex.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }

        } catch (ResourceAccessException ex) {

            ex.getMessage();

            if (ex.getRootCause() instanceof SocketTimeoutException) {

                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else if (ex.getRootCause() instanceof CertificateException) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else if (ex.contains(SSLHandshakeException.class) || ex.contains(CertPathBuilderException.class)
                    || ex.contains(CertPathValidatorException.class) || ex.contains(CRLException.class)) {

                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, ex.getLocalizedMessage(), ex.getLocalizedMessage());

            } else {

                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, ex.getLocalizedMessage(), ex.getLocalizedMessage());
            }

        } catch (IllegalArgumentException ex) {

            new StringBuilder("CAUGHT EXCEPTION").append(ex);
            ex.getMessage();
            // Same PARAM_INVALID code as the other methods, but the detail text here is different,
            // so callers matching on the message will see a different string for this operation.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received",
                    "Illegal Argument received : retrieve specific supported tender type");

        }
    }


    /**
     * ignoreUnknown only affects reading JSON into this class; it has no effect on the outgoing
     * request body built from it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    private static class LoadPaymentAccountParametersV1 {
        /**
         * Each field is written under its one-letter key instead of its Java name; the receiving
         * endpoint must use the same keys.
         */
        @JsonProperty(value = "a")
        protected String fundingPaymentAccountUri;
        @JsonProperty(value = "b")
        protected String loadingPaymentAccountUri;
        @JsonProperty(value = "c")
        protected String currencyCode;
        /**
         * A primitive double, so the amount is always written. It is 0.0 when the no-arg
         * constructor is used and the amount is never set.
         */
        @JsonProperty(value = "d")
        protected double loadAmount;

        /**
         * The no-arg constructor allows Jackson to create the class when reading JSON; the service
         * itself only uses the copying constructor.
         */
        public LoadPaymentAccountParametersV1() {
        }

        /**
         * Copies the four values from the source at construction time, so later changes to the
         * source object are not reflected in the body that is sent.
         */
        public LoadPaymentAccountParametersV1(LoadPaymentAccountParameters source) {
            this.fundingPaymentAccountUri = source.getFundingPaymentAccountUri();
            this.loadingPaymentAccountUri = source.getLoadingPaymentAccountUri();
            this.currencyCode = source.getCurrencyCode();
            this.loadAmount = source.getLoadAmount();
        }

        public String getFundingPaymentAccountUri() {
            return fundingPaymentAccountUri;
        }

        public void setFundingPaymentAccountUri(String fundingPaymentAccountUri) {
            this.fundingPaymentAccountUri = fundingPaymentAccountUri;
        }

        public String getLoadingPaymentAccountUri() {
            return loadingPaymentAccountUri;
        }

        public void setLoadingPaymentAccountUri(String loadingPaymentAccountUri) {
            this.loadingPaymentAccountUri = loadingPaymentAccountUri;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        /**
         * These accessors return and store the fields as they are, with no checks, so a negative
         * or zero amount passes through unchanged.
         */
        public double getLoadAmount() {
            return loadAmount;
        }

        public void setLoadAmount(double loadAmount) {
            this.loadAmount = loadAmount;
        }
    }
}

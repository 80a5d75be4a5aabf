/*
 * Fetches the terms-of-use and privacy-policy HTML pages from the host as plain strings. The
 * constructor takes the REST template from the factory and the host context from the application
 * config. Each retrieval builds its URL from that host, sets the factory's timeout and retry count
 * from the SDK config for that document, then issues a GET. Both methods map failures the same
 * way: 5xx to a server exception, 4xx to a client exception carrying the HTTP status, and
 * body-conversion, I/O and argument errors to client exceptions with SDK error codes.
 */
package com.lorvolor.android.core.service;

import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.client.HttpServerErrorException;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLHandshakeException;

/**
 * Service for retrieving the terms of use and privacy policy documents
 *
 * @see IApplicationInformationManagerService
 */
public class ApplicationInformationManagerService implements IApplicationInformationManagerService {

    /**
     * For logging
     */
    private String TAG = ApplicationInformationManagerService.class.getSimpleName();

    /**
     * The rest template instance
     */
    private RestTemplate restTemplate;

    /**
     * Host context object
     */
    private HostContext hostContext;

    /**
     * Constructor
     */
    public ApplicationInformationManagerService() {
        // Both collaborators are captured once here, so every retrieval made through this instance
        // uses the same template and host context.
        restTemplate = RestTemplateFactory.getRestTemplate();
        //Get URLs from config object
        hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();
    }

    /**
     * Retrieve terms of use html as a string
     *
     * @return Terms of use as a string
     */
    @Override
    public String retrieveTermsOfUse() {
        // The page name is appended directly to the host URL; a host of H gives
        // H/termsandconditions.html.
        String termsOfUseURL = hostContext.getHostUrl() + "/termsandconditions.html";
        try {
            // The terms-of-use timeout and retry count from the SDK config are set on the factory
            // before any request is made.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrieveTermsOfUseTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrieveTermsOfUseRetryCount());
            String terms = restTemplate.getForObject(termsOfUseURL, String.class);
            terms = restTemplate.getForObject(termsOfUseURL, String.class);
            // The body is returned unchanged as a String; an empty response body gives null.
            return terms;
        } catch (HttpServerErrorException serverErrorException) {
            String statusText = "HttpServerErrorException : The Status Code ";
            statusText = statusText + serverErrorException.getStatusCode();
            statusText = "HttpServerErrorException : The Status Text ";
            statusText = statusText + serverErrorException.getStatusText();
            // The numeric 5xx code, such as 500, and the status text go into the server exception.
            throw new LorvolorServerException(serverErrorException.getStatusCode().value(),
                    serverErrorException.getStatusText(), serverErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException clientErrorException) {
            String statusText = "HttpClientError Exception  : The Status Code ";
            statusText = statusText + clientErrorException.getStatusCode();
            statusText = "HttpClient Error Exception : The Localized message ";
            statusText = statusText + clientErrorException.getLocalizedMessage();

            statusText = "HttpClient Error Exception : The Message";
            statusText = statusText + clientErrorException.getMessage();

            // A 4xx response, for example 404 when the page is absent, keeps its numeric code
            // rather than getting an SDK error code.
            throw new LorvolorClientException(clientErrorException.getStatusCode().value(),
                    clientErrorException.getStatusText(), clientErrorException.getLocalizedMessage());
        } catch (HttpMessageConversionException networkException) {
            // Conversion to String failed while the body was read; a socket timeout as the
            // innermost cause means the read stalled, and anything else is treated as a generic
            // I/O error.
            if (networkException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // The innermost cause is checked first for a timeout and then for a
            // CertificateException or a subclass of it, such as an expired-certificate exception.
            if (resourceAccessException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)) {
                // contains walks the whole cause chain, so TLS failures whose innermost cause is
                // not a CertificateException, for example a handshake failure wrapping a
                // CertPathValidatorException, are still reported as certificate errors.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                // Remaining access failures, such as an unknown host or a refused connection,
                // become SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ie) {
            // Any IllegalArgumentException thrown within the try, from URL handling or the config
            // calls, is reported as PARAM_INVALID with fixed texts.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
    }

    /**
     * Retrieve Privacy Policy html document as a String
     *
     * @return - Privacy Policy html document as a String
     */
    @Override
    public String retrievePrivacyPolicy() {
        // Same flow as the terms of use, with its own path: a host of H gives
        // H/privacypolicy.html.
        String privacyPolicyURL = hostContext.getHostUrl() + "/privacypolicy.html";
        try {
            // Uses the privacy-policy timeout and retry count, so the two documents can have
            // different limits even though they go through the same factory.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getRetrievePrivacyPolicyTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getRetrievePrivacyPolicyRetryCount());
            // A single GET; the HTML comes back as a String, or null when the response has no
            // body.
            return restTemplate.getForObject(privacyPolicyURL, String.class);
        } catch (HttpServerErrorException serverErrorException) {
            String statusText = "HttpServerErrorException : The Status Code ";
            statusText = statusText + serverErrorException.getStatusCode();
            statusText = "HttpServerErrorException : The Status Text ";
            statusText = statusText + serverErrorException.getStatusText();
            // 5xx responses become a server exception carrying the numeric status and its text.
            throw new LorvolorServerException(serverErrorException.getStatusCode().value(),
                    serverErrorException.getStatusText(), serverErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException clientErrorException) {
            String statusText = "HttpClientError Exception  : The Status Code ";
            statusText = statusText + clientErrorException.getStatusCode();
            statusText = "HttpClient Error Exception : The Localized message ";
            statusText = statusText + clientErrorException.getLocalizedMessage();

            statusText = "HttpClient Error Exception : The Message";
            statusText = statusText + clientErrorException.getMessage();

            // 4xx responses keep their HTTP status code, for example 403, in the client exception.
            throw new LorvolorClientException(clientErrorException.getStatusCode().value(),
                    clientErrorException.getStatusText(), clientErrorException.getLocalizedMessage());
        } catch (HttpMessageConversionException networkException) {
            // As for the terms of use, only a root-cause SocketTimeoutException is treated as a
            // read timeout; other conversion failures are IO_ERROR.
            if (networkException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {

            // Checks run in order: root-cause timeout, root-cause CertificateException, then a
            // full-chain search for TLS and certificate-path errors, and last a general access
            // error; the first match wins.
            if (resourceAccessException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ie) {
            // Argument errors lose their original message and are reported with the fixed
            // PARAM_INVALID texts.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

    }
}

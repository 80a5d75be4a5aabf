/*
 * Retrieves the customer profile from the host with a GET and returns it as a Customer object. The
 * template and host context are taken once in the constructor. Before each request, the factory's
 * timeout and retry count are set from the SDK config's customer-information values. Spring errors
 * are translated as follows: 5xx to a server exception, 4xx to a client exception with the HTTP
 * code, and body-conversion and I/O failures to client exceptions with SDK codes.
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
import com.lorvolor.android.core.domain.Customer;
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
 * Service for retrieving the customer profile
 *
 * @see ICustomerManagerService
 */
public class CustomerManagerService implements ICustomerManagerService {

    /**
     * For logging
     */
    private String TAG = CustomerManagerService.class.getSimpleName();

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
    public CustomerManagerService() {
        // Fetched once per instance; later calls reuse this template and host context.
        restTemplate = RestTemplateFactory.getRestTemplate();
        //Get URLs from config object
        hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();
    }

    /**
     * Method to retrieve the customer information
     *
     * @return the Customer object
     */
    @Override
    public Customer retrieveCustomerInformation() {
        // A host of H gives H/customerprofile/retrieve; the URL carries no customer identifier.
        String recontactSourceURL = hostContext.getHostUrl() + "/customerprofile/retrieve";
        try {
            // The customer-information timeout and retry count are pushed to the factory before
            // the request, read fresh from the SDK config on each call.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getCustomerInformationTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getCustomerInformationRetryCount());
            // The response body is converted into a Customer, or null if it is empty; an
            // IllegalArgumentException here has no handler below and propagates as is.
            return restTemplate.getForObject(recontactSourceURL, Customer.class);
        } catch (HttpServerErrorException serverErrorException) {
            String statusText = "HttpServerErrorException : The Status Code ";
            statusText = statusText + serverErrorException.getStatusCode();
            statusText = "HttpServerErrorException : The Status Text ";
            statusText = statusText + serverErrorException.getStatusText();
            statusText = "HttpServerErrorException : The Localized message ";
            statusText = statusText + serverErrorException.getLocalizedMessage();
            statusText = "HttpServerErrorException : The message ";
            statusText = statusText + serverErrorException.getMessage();
            // 5xx statuses, such as 502, are carried into the server exception by their numeric
            // code and status text.
            throw new LorvolorServerException(serverErrorException.getStatusCode().value(),
                    serverErrorException.getStatusText(), serverErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException clientErrorException) {
            // Client errors here are rethrown as a client exception, like most other services, so
            // callers catching the client type will see them.
            String statusText = "HttpClientError Exception  : The Status Code ";
            statusText = statusText + clientErrorException.getStatusCode();
            statusText = "HttpClient Error Exception : The Localized message ";
            statusText = statusText + clientErrorException.getLocalizedMessage();
            statusText = "HttpClient Error Exception : The Message";
            statusText = statusText + clientErrorException.getMessage();
            // The numeric 4xx code, such as 401, is passed through as the exception's code.
            throw new LorvolorClientException(clientErrorException.getStatusCode().value(),
                    clientErrorException.getStatusText(), clientErrorException.getLocalizedMessage());
        } catch (HttpMessageConversionException networkException) {
            // Reading the body into a Customer failed: a socket timeout at the root is reported as
            // a read timeout, and any other cause, such as a body that does not match Customer, as
            // IO_ERROR.
            if (networkException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {
            // Only the innermost cause is tested here and in the next branch; contains in the
            // third branch searches every level, which catches TLS errors such as a handshake
            // failure wrapping a CertPathBuilderException.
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
                // Connection failures that are neither timeouts nor certificate problems end up as
                // SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        }
    }
}

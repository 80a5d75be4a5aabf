/*
 * Posts a cash transaction to the host's ATM cash amount endpoint and returns the server's result,
 * turning Spring client failures into SDK exceptions. The host context and REST template are
 * fetched once when the instance is built. On each call, the factory's timeout and retry count are
 * set from the SDK config before the POST. Catch order sorts the failures: 5xx to a server
 * exception, 4xx to a client exception carrying the HTTP code, and conversion, access and argument
 * errors to client exceptions with SDK codes.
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
import com.lorvolor.android.core.domain.mobilecash.CashTransaction;
import com.lorvolor.android.core.domain.mobilecash.CashTransactionResult;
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
 * Service for submitting ATM cash amounts
 *
 * @see IATMCashManagerService
 */
public class ATMCashManagerService implements IATMCashManagerService {

    /**
     * For logging
     */
    private String TAG = getClass().getSimpleName();

    /**
     * The rest template instance
     */
    private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();

    /**
     * The host context
     */
    private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();

    /**
     * @param cashTransaction CashTransaction
     * @return CashTransactionResult
     */
    @Override
    public CashTransactionResult submitATMCashAmount(CashTransaction cashTransaction) {
        // The path is appended as is to the host URL, so a host of H yields H/atmcashaccessamount;
        // a trailing slash on H would give a double slash.
        String submitATMCashAmountURL = hostContext.getHostUrl() + "/atmcashaccessamount";
        try {
            // Both settings are static calls on the factory, not on this instance's template, and
            // are read fresh from the SDK config on every submission.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getSubmitATMCashAmountTimeout());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getSubmitATMCashAmountRetryCount());
            // The transaction is written as the request body by the template's message converters
            // and the response body is converted to a result; an empty body gives null, which is
            // returned as is.
            CashTransactionResult cashTransactionResult = restTemplate.postForObject(submitATMCashAmountURL, cashTransaction, CashTransactionResult.class);
            return cashTransactionResult;
        } catch (HttpServerErrorException serverErrorException) {
            String strMessage = serverErrorException.getMessage();
            // Raised by the template for 5xx statuses; the numeric code, for example 503, is
            // carried over with the status text.
            throw new LorvolorServerException(serverErrorException.getStatusCode().value(),
                    serverErrorException.getStatusText(), serverErrorException.getLocalizedMessage());
        } catch (HttpClientErrorException clientErrorException) {
            String strMessage = clientErrorException.getMessage();
            // 4xx statuses, such as 401, keep their numeric code in the client exception rather
            // than being mapped to an SDK error code.
            throw new LorvolorClientException(clientErrorException.getStatusCode().value(),
                    clientErrorException.getStatusText(),clientErrorException.getLocalizedMessage());
        } catch (HttpMessageConversionException networkException) {
            // Conversion of the request or response body failed; only a socket timeout as the
            // innermost cause counts as a read timeout, and anything else, including an unreadable
            // body, becomes IO_ERROR.
            if (networkException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, networkException.getLocalizedMessage(), networkException.getLocalizedMessage());
            }
        } catch (ResourceAccessException resourceAccessException) {
            String message = resourceAccessException.getMessage();
            // getRootCause looks only at the innermost cause, while contains below searches the
            // whole chain; a handshake failure caused by a CertPathValidatorException has that
            // validator exception as root, which is not a CertificateException, so it reaches the
            // contains test and still maps to SSL_CERTIFICATE_ERROR.
            if(resourceAccessException.getRootCause() instanceof SocketTimeoutException){
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if(resourceAccessException.getRootCause() instanceof CertificateException){
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            } else if (resourceAccessException.contains(SSLHandshakeException.class) ||
                    resourceAccessException.contains(CertPathBuilderException.class) ||
                    resourceAccessException.contains(CertPathValidatorException.class) ||
                    resourceAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }else{
                // Any other I/O failure, such as a refused connection, is reported as
                // SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceAccessException.getLocalizedMessage(), resourceAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException ie) {
            String errMsg = ie.getMessage();
            // Any IllegalArgumentException from inside the try, including the config and factory
            // calls, is reported with fixed texts; the original message is not carried into the
            // client exception.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
    }
}

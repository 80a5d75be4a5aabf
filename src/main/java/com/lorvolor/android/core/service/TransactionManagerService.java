/*
 * Each public method builds a URL from the host URL in HostContext plus a fixed path and fills its
 * placeholders from a map. It then pushes that operation's timeout to RestTemplateFactory, and its
 * retry count too except in the single-token lookup, before making one blocking call on the
 * RestTemplate taken from the factory when the service was created. All the methods end in nearly
 * the same catch ladder, and cancelTransaction adds a RestClientException branch, so any change to
 * the error mapping has to be repeated in each one. Lookups and payments return whatever the
 * template deserializes. cancelTransaction instead records the response status in an instance
 * field from inside a response extractor and passes it to ProcessResponseStrategy. The two
 * date-range lookups format their Date bounds through one shared SimpleDateFormat.
 */
package com.lorvolor.android.core.service;

import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.ResponseExtractor;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.http.client.ClientHttpResponse;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.Payment;
import com.lorvolor.android.core.domain.PaymentTransaction;
import com.lorvolor.android.core.domain.RefundRequest;
import com.lorvolor.android.core.domain.RefundTransaction;
import com.lorvolor.android.core.domain.TransactionInformation;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.ProcessResponseStrategy;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

/**
 * Sends payment, refund, cancel and transaction-lookup requests to the host. It converts each
 * transport or HTTP failure into LorvolorServerException or LorvolorClientException, carrying a
 * status code or one of the LorvolorClientException error constants.
 */
public class TransactionManagerService implements ITransactionManagerService {

    private final String TAG = TransactionManagerService.class.getSimpleName();
    /**
     * The template is fetched from the factory once, when the service is constructed, and every
     * method sends through that same instance; the per-call timeout and retry settings are pushed
     * to RestTemplateFactory, not to this field.
     */
    private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
    /**
     * The HostContext reference is captured once at construction, but getHostUrl is called again
     * on every request, so each URL is built from whatever that context reports at call time.
     */
    private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();
    /**
     * Pattern for the date path segments: two-digit day, month, year, hour and minute joined by
     * hyphens, so a formatted value holds only digits and hyphens and seconds are dropped.
     */
    private final String DATE_FORMAT = "dd-MM-yy-HH-mm";
    /**
     * One formatter is shared by both date-range lookups; SimpleDateFormat renders in the JVM
     * default time zone, so the same Date can yield different segments on devices set to different
     * zones.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

    /**
     * Written by the response extractor in cancelTransaction and read straight after the DELETE
     * completes; it is 0 until the first cancel gets a response through to the extractor, and
     * otherwise holds the last status captured.
     */
    private int cancelTransactionStatusCode;

    /**
     * Read only by cancelTransaction, after restTemplate.execute has returned, so the value it
     * sees is the one the extractor stored for that request.
     */
    private int getCancelTransactionStatusCode() {
        return cancelTransactionStatusCode;
    }

    /**
     * Called only from the anonymous extractor inside cancelTransaction, which is how the status
     * code gets out of the Void-returning extractor.
     */
    private void setCancelTransactionStatusCode(int cancelTransactionStatusCode) {
        this.cancelTransactionStatusCode = cancelTransactionStatusCode;
    }

    /**
     * POSTs the payment to the host URL plus /payment and returns the body deserialized as
     * PaymentTransaction; every failure the catches below recognise is rethrown as a Lorvolor
     * exception, while any other RestClientException reaches the caller unchanged.
     */
    @Override
    public PaymentTransaction makePayment(Payment payment) {
        String paymentServiceUrl = hostContext.getHostUrl() + "/payment";
        StringBuilder paymentDetails = new StringBuilder();
        paymentDetails.append("Payment Process Details are : \n").append(payment.getCheckoutTokenValue()).append(" \n \n")
                .append(payment.getAccountType()).append(" \n").append(paymentServiceUrl);

        try {
            // The payment timeout and retry count come from LorvolorSDKConfigHandler and are
            // pushed to the factory before the request, because each operation has its own pair
            // and the previous call may have left different values there.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getMakePaymentTimeOut());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getMakePaymentRetryCount());
            // The payment object is serialized by the template's message converters; an error
            // status surfaces as HttpClientErrorException or HttpServerErrorException when the
            // template's error handler raises them, and the catches below translate those.
            return restTemplate.postForObject(paymentServiceUrl, payment, PaymentTransaction.class);
        } catch (HttpServerErrorException httpServerException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpServerErrorException : The Status Code ").append(httpServerException.getStatusCode());
            exceptionMessage.append("HttpServerErrorException : The Status Text ").append(httpServerException.getStatusText());
            httpServerException.getMessage();
            // A 5xx response keeps its numeric status, so a 503 becomes LorvolorServerException
            // with code 503, the reason phrase from the response and the exception's message.
            throw new LorvolorServerException(httpServerException.getStatusCode().value(),
                    httpServerException.getStatusText(),
                    httpServerException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpClientError Exception  : The Status Code ").append(httpClientException.getStatusCode());
            exceptionMessage.append("HttpClient Error Exception : The Localized message ").append(httpClientException.getLocalizedMessage());
            exceptionMessage.append("HttpClient Error Exception : The Message").append(httpClientException.getMessage());
            httpClientException.getMessage();
            // A 4xx response also passes its raw status through, so a LorvolorClientException code
            // is either an HTTP status such as 404 or one of the class constants used in the
            // branches that follow.
            throw new LorvolorClientException(httpClientException.getStatusCode().value(),
                    httpClientException.getStatusText(),
                    httpClientException.getLocalizedMessage());
        } catch (HttpMessageConversionException httpIoException) {
            // Raised when the request body cannot be written or the response cannot be read;
            // getRootCause returns the innermost cause or null, and null fails the instanceof
            // test, so a conversion error with no cause ends as IO_ERROR.
            if (httpIoException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
            }
            throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                    httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
        } catch (ResourceAccessException httpServerAccessException) {
            // Wraps I/O failures during the exchange; the checks run in order, so a timeout is
            // reported before any certificate problem that might sit in the same chain.
            if (httpServerAccessException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.contains(SSLHandshakeException.class)
                    || httpServerAccessException.contains(CertPathBuilderException.class)
                    || httpServerAccessException.contains(CertPathValidatorException.class)
                    || httpServerAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else {
                // Whatever is left, such as a refused connection or an unknown host, is reported
                // as SERVER_ACCESS_EXCEPTION with the wrapped message.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.getMessage();
            // Covers argument checks inside the template, such as a URI that cannot be built; the
            // detail text names the operation so callers can tell which request rejected its
            // input.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                    "Illegal Arguments Received", "Illegal Argument received : make payment");
        }
    }

    /**
     * GETs the amount for one transaction, identified by checkout token and reference id, and maps
     * errors with the same ladder as makePayment.
     */
    @Override
    public TransactionInformation retrieveTransactionAmount(String checkoutToken, String lorvolorTransactionRefId) {
        // The placeholders are expanded from the map below, so token abc and reference r1 produce
        // the host URL followed by /transactionamount/abc/r1.
        String transactionDetailsUrl = hostContext.getHostUrl() + "/transactionamount/{checkoutToken}/{lorvolorTransactionRefId}";
        try {
            // Uses the amount-lookup timeout and retry count, not the payment ones.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getTransactionAmountRetrieveTimeOut());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getTransactionAmountRetrieveRetryCount());
            // Map keys must match the placeholder names exactly; if a key is missing, template
            // expansion throws IllegalArgumentException, which the last catch turns into
            // PARAM_INVALID.
            Map<String, String> map = new HashMap<>();
            map.put("checkoutToken", checkoutToken);
            map.put("lorvolorTransactionRefId", lorvolorTransactionRefId);
            // The map overload of getForObject fills the placeholders by name, so the order of
            // entries in the HashMap does not matter.
            return restTemplate.getForObject(transactionDetailsUrl, TransactionInformation.class, map);
        } catch (HttpServerErrorException httpServerException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpServerErrorException : The Status Code ").append(httpServerException.getStatusCode());
            exceptionMessage.append("HttpServerErrorException : The Status Text ").append(httpServerException.getStatusText());
            httpServerException.getMessage();
            // Same translation as in makePayment: the HTTP status, status text and message are
            // carried over unchanged.
            throw new LorvolorServerException(httpServerException.getStatusCode().value(),
                    httpServerException.getStatusText(),
                    httpServerException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpClientError Exception  : The Status Code ").append(httpClientException.getStatusCode());
            exceptionMessage.append("HttpClient Error Exception : The Localized message ").append(httpClientException.getLocalizedMessage());
            exceptionMessage.append("HttpClient Error Exception : The Message").append(httpClientException.getMessage());
            httpClientException.getMessage();
            throw new LorvolorClientException(httpClientException.getStatusCode().value(),
                    httpClientException.getStatusText(),
                    httpClientException.getLocalizedMessage());
        } catch (HttpMessageConversionException httpIoException) {
            if (httpIoException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
            }
            // With no socket timeout at the root, any read or write conversion failure is reported
            // as IO_ERROR.
            throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                    httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
        } catch (ResourceAccessException httpServerAccessException) {
            if (httpServerAccessException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.contains(SSLHandshakeException.class)
                    || httpServerAccessException.contains(CertPathBuilderException.class)
                    || httpServerAccessException.contains(CertPathValidatorException.class)
                    || httpServerAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.getMessage();
            // Only the detail text differs from the other methods; the code stays PARAM_INVALID.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                    "Illegal Arguments Received", "Illegal Argument received : retrieving transaction amount");
        }
    }

    /**
     * Sends a DELETE for one transaction and returns nothing; success or failure is signalled only
     * through ProcessResponseStrategy or the exceptions thrown below.
     */
    @Override
    public void cancelTransaction(String checkoutToken, String lorvolorTransactionRefId) {
        // Token abc and reference r1 expand to the host URL followed by /deletetransaction/abc/r1.
        String cancelTransactionServiceUrl = hostContext.getHostUrl() + "/deletetransaction/{checkoutToken}/{lorvolorTransactionRefId}";
        try {
            // The cancel timeout and retry count are set before the request, like the other
            // operations.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getCancelTransactionTimeOut());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getCancelTransactionRetryCount());
            Map<String, String> map = new HashMap<>();
            map.put("checkoutToken", checkoutToken);
            map.put("lorvolorTransactionRefId", lorvolorTransactionRefId);
            // The extractor exists only to capture the status code, because execute with a Void
            // extractor otherwise gives no access to the response.
            ResponseExtractor handler = new ResponseExtractor<Void>() {

                @Override
                public Void extractData(ClientHttpResponse response) throws IOException {
                    StringBuilder responseMessage = new StringBuilder();
                    // The text is assembled here but not passed anywhere; only the parsed code
                    // below is kept.
                    responseMessage.append("The status code returned is : ").append(response.getStatusCode().toString());
                    // Takes the status's string form, trims it and parses it as an int; if that
                    // text is not a bare integer, parseInt throws NumberFormatException, a
                    // subclass of IllegalArgumentException, which the last catch then reports as
                    // PARAM_INVALID.
                    setCancelTransactionStatusCode(Integer.parseInt(response.getStatusCode().toString().trim()));
                    // Nothing is deserialized, so the extractor returns null and execute returns
                    // null too.
                    return null;
                }
            };
            // A null request callback leaves the request without a body or extra headers; the
            // template runs its error handler before the extractor, so an error status is thrown
            // before the field is written.
            restTemplate.execute(cancelTransactionServiceUrl, HttpMethod.DELETE, null, handler, map);
            // execute is synchronous, so the field already holds this request's status here; what
            // processStatus does with it is decided in ProcessResponseStrategy.
            ProcessResponseStrategy.processStatus(getCancelTransactionStatusCode());
        } catch (HttpServerErrorException httpServerException) {
            // Server errors on cancel become LorvolorServerException with the HTTP status as the
            // code.
            httpServerException.getMessage();
            throw new LorvolorServerException(httpServerException.getStatusCode().value(),
                    httpServerException.getStatusText(),
                    httpServerException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientException) {
            httpClientException.getMessage();
            // A 4xx on cancel, for example 404, is passed through with its raw status as the
            // client exception code.
            throw new LorvolorClientException(httpClientException.getStatusCode().value(),
                    httpClientException.getStatusText(),
                    httpClientException.getLocalizedMessage());
        } catch (HttpMessageConversionException httpIoException) {
            if (httpIoException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
            }
            // As in the other methods, a conversion failure without a socket-timeout root becomes
            // IO_ERROR.
            throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                    httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
        } catch (ResourceAccessException httpServerAccessException) {
            if (httpServerAccessException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.getRootCause() instanceof CertificateException) {
                // Certificate failures are checked in the same two stages as elsewhere: innermost
                // cause first, then the whole chain.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.contains(SSLHandshakeException.class)
                    || httpServerAccessException.contains(CertPathBuilderException.class)
                    || httpServerAccessException.contains(CertPathValidatorException.class)
                    || httpServerAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            }
        } catch (RestClientException httpRestClientException) {
            // This branch has to stay after the HTTP and resource-access catches, because those
            // are subclasses of RestClientException and Java rejects a catch that follows one for
            // its superclass; it handles any remaining template failure, which the other methods
            // let through unconverted.
            httpRestClientException.getMessage();
            throw new LorvolorClientException(LorvolorClientException.REST_CLIENT_ERROR,
                    httpRestClientException.getLocalizedMessage(), httpRestClientException.getLocalizedMessage());
        } catch (IllegalArgumentException illegalArgumentException) {
            // Also reached by a NumberFormatException from the status parse in the extractor,
            // since that is a subclass of IllegalArgumentException.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                    "Illegal Arguments Received", "Illegal Argument received : cancel transaction details");
        }
    }

    /**
     * POSTs the refund request to the host URL plus /refund and returns the deserialized
     * RefundTransaction, with the same error mapping as makePayment.
     */
    @Override
    public RefundTransaction refundTransaction(RefundRequest refundRequest) {
        String refundTransactionUrl = hostContext.getHostUrl() + "/refund";
        try {
            // The refund operation has its own timeout and retry settings, read from the config
            // handler on every call.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getRefundTransactionTimeOut());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getRefundTransactionRetryCount());
            // On success the 2xx body becomes RefundTransaction; an error status goes through the
            // template's error handler into the catches below.
            return restTemplate.postForObject(refundTransactionUrl, refundRequest, RefundTransaction.class);
        } catch (HttpServerErrorException httpServerException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpServerErrorException : The Status Code ").append(httpServerException.getStatusCode());
            exceptionMessage.append("HttpServerErrorException : The Status Text ").append(httpServerException.getStatusText());
            httpServerException.getMessage();
            // A server error during refund becomes LorvolorServerException; the numeric status,
            // for example 500, becomes its code.
            throw new LorvolorServerException(httpServerException.getStatusCode().value(),
                    httpServerException.getStatusText(),
                    httpServerException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpClientError Exception  : The Status Code ").append(httpClientException.getStatusCode());
            exceptionMessage.append("HttpClient Error Exception : The Localized message ").append(httpClientException.getLocalizedMessage());
            exceptionMessage.append("HttpClient Error Exception : The Message").append(httpClientException.getMessage());
            httpClientException.getMessage();
            // A client error such as 400 during refund keeps its HTTP status as the
            // LorvolorClientException code.
            throw new LorvolorClientException(httpClientException.getStatusCode().value(),
                    httpClientException.getStatusText(),
                    httpClientException.getLocalizedMessage());
        } catch (HttpMessageConversionException httpIoException) {
            if (httpIoException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
            }
            throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                    httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
        } catch (ResourceAccessException httpServerAccessException) {
            // A read timeout during refund is reported as SOCKET_READ_TIME_OUT before any other
            // cause is considered.
            if (httpServerAccessException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.contains(SSLHandshakeException.class)
                    || httpServerAccessException.contains(CertPathBuilderException.class)
                    || httpServerAccessException.contains(CertPathValidatorException.class)
                    || httpServerAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.getMessage();
            // Input rejected by the template ends as PARAM_INVALID, with a detail text naming the
            // refund.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                    "Illegal Arguments Received", "Illegal Argument received : refund Transaction");
        }
    }

    /**
     * Looks up transaction information for a checkout token alone, with no paging or date range.
     */
    @Override
    public TransactionInformation retrieveTransactionDetails(String checkoutToken) {
        // Token abc expands to the host URL followed by /transactioninformation/abc.
        String transactionDetailsUrl = hostContext.getHostUrl() + "/transactioninformation/{checkoutToken}";
        // Only the timeout is pushed, and it is set before the try block, so anything thrown while
        // reading or applying it reaches the caller without going through the catches; the retry
        // count is left as the previous operation set it on the factory.
        RestTemplateFactory.setRequestTimOut(
                LorvolorSDKConfigHandler.getInstance().getTransactionInformationRetrieveTimeOut());
        try {
            Map<String, String> map = new HashMap<>();
            map.put("checkoutToken", checkoutToken);
            // A single map entry is enough because the template has only one placeholder.
            return restTemplate.getForObject(transactionDetailsUrl, TransactionInformation.class, map);
        } catch (HttpServerErrorException httpServerException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpServerErrorException : The Status Code ").append(httpServerException.getStatusCode());
            exceptionMessage.append("HttpServerErrorException : The Status Text ").append(httpServerException.getStatusText());
            httpServerException.getMessage();
            // A server status such as 502 is passed through as the LorvolorServerException code.
            throw new LorvolorServerException(httpServerException.getStatusCode().value(),
                    httpServerException.getStatusText(),
                    httpServerException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpClientError Exception  : The Status Code ").append(httpClientException.getStatusCode());
            exceptionMessage.append("HttpClient Error Exception : The Localized message ").append(httpClientException.getLocalizedMessage());
            exceptionMessage.append("HttpClient Error Exception : The Message").append(httpClientException.getMessage());
            httpClientException.getMessage();
            throw new LorvolorClientException(httpClientException.getStatusCode().value(),
                    httpClientException.getStatusText(),
                    httpClientException.getLocalizedMessage());
        } catch (HttpMessageConversionException httpIoException) {
            if (httpIoException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
            }
            // Without a socket timeout at the root, a conversion failure in this lookup ends as
            // IO_ERROR.
            throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                    httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
        } catch (ResourceAccessException httpServerAccessException) {
            if (httpServerAccessException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.contains(SSLHandshakeException.class)
                    || httpServerAccessException.contains(CertPathBuilderException.class)
                    || httpServerAccessException.contains(CertPathValidatorException.class)
                    || httpServerAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else {
                // A failure with no timeout or certificate problem in its chain ends here as
                // SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.getMessage();
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                    "Illegal Arguments Received", "Illegal Argument received : retrieving transaction details");
        }
    }

    /**
     * Paged form of the lookup: startIndex and noOfRecords go into the path, and the timeout and
     * retry count are both set inside the try.
     */
    @Override
    public TransactionInformation retrieveTransactionDetails(String checkoutToken, Integer startIndex, Integer noOfRecords) {
        // Token abc, start 0 and count 20 expand to the host URL followed by
        // /transactioninformation/abc/0/20.
        String transactionDetailsUrl = hostContext.getHostUrl() + "/transactioninformation/{checkoutToken}/{startIndex}/{noOfRecords}";
        try {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getTransactionInformationRetrieveTimeOut());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getTransactionInformationRetrieveRetryCount());
            Map<String, String> map = new HashMap<>();
            map.put("checkoutToken", checkoutToken);
            // startIndex and noOfRecords are Integer objects, so a null one throws
            // NullPointerException on toString, which none of the catches in this method handle.
            map.put("startIndex", startIndex.toString());
            map.put("noOfRecords", noOfRecords.toString());
            // The response is read into the same TransactionInformation type as the unpaged
            // lookup.
            return restTemplate.getForObject(transactionDetailsUrl, TransactionInformation.class, map);
        } catch (HttpServerErrorException httpServerException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpServerErrorException : The Status Code ").append(httpServerException.getStatusCode());
            exceptionMessage.append("HttpServerErrorException : The Status Text ").append(httpServerException.getStatusText());
            httpServerException.getMessage();
            throw new LorvolorServerException(httpServerException.getStatusCode().value(),
                    httpServerException.getStatusText(),
                    httpServerException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpClientError Exception  : The Status Code ").append(httpClientException.getStatusCode());
            exceptionMessage.append("HttpClient Error Exception : The Localized message ").append(httpClientException.getLocalizedMessage());
            exceptionMessage.append("HttpClient Error Exception : The Message").append(httpClientException.getMessage());
            httpClientException.getMessage();
            // A 4xx on the paged lookup passes its status through as the client exception code.
            throw new LorvolorClientException(httpClientException.getStatusCode().value(),
                    httpClientException.getStatusText(),
                    httpClientException.getLocalizedMessage());
        } catch (HttpMessageConversionException httpIoException) {
            if (httpIoException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
            }
            throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                    httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
        } catch (ResourceAccessException httpServerAccessException) {
            if (httpServerAccessException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.getRootCause() instanceof CertificateException) {
                // A certificate exception as innermost cause is classed as an SSL problem before
                // the whole chain is searched.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.contains(SSLHandshakeException.class)
                    || httpServerAccessException.contains(CertPathBuilderException.class)
                    || httpServerAccessException.contains(CertPathValidatorException.class)
                    || httpServerAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.getMessage();
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                    "Illegal Arguments Received", "Illegal Argument received : retrieving transaction details");
        }
    }

    /**
     * Paged and date-bounded lookup; both Date values become path segments through the shared
     * formatter.
     */
    @Override
    public TransactionInformation retrieveTransactionDetails(String checkoutToken,
                                                             Integer startIndex,
                                                             Integer noOfRecords,
                                                             Date startDate,
                                                             Date endDate) {
        // Expands to five segments after /transactioninformation: token, start, count, start date
        // and end date, in that order.
        String transactionDetailsUrl = hostContext.getHostUrl()
                + "/transactioninformation/{checkoutToken}/{startIndex}/{noOfRecords}/{startDate}/{endDate}";
        try {
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getTransactionInformationRetrieveTimeOut());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getTransactionInformationRetrieveRetryCount());
            Map<String, String> map = new HashMap<>();
            map.put("checkoutToken", checkoutToken);
            // The same null rule as the paged lookup applies: a null Integer fails on toString
            // before any request is sent.
            map.put("startIndex", startIndex.toString());
            map.put("noOfRecords", noOfRecords.toString());
            // Seconds are dropped, so bounds of 14:07:00 and 14:07:59 on the same day produce the
            // same segment, and range precision is one minute in the default time zone.
            map.put("startDate", dateFormat.format(startDate));
            map.put("endDate", dateFormat.format(endDate));
            // All five map keys have to be present, otherwise expansion throws
            // IllegalArgumentException and the call ends as PARAM_INVALID.
            return restTemplate.getForObject(transactionDetailsUrl, TransactionInformation.class, map);
        } catch (HttpServerErrorException httpServerException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpServerErrorException : The Status Code ").append(httpServerException.getStatusCode());
            exceptionMessage.append("HttpServerErrorException : The Status Text ").append(httpServerException.getStatusText());
            httpServerException.getMessage();
            throw new LorvolorServerException(httpServerException.getStatusCode().value(),
                    httpServerException.getStatusText(),
                    httpServerException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpClientError Exception  : The Status Code ").append(httpClientException.getStatusCode());
            exceptionMessage.append("HttpClient Error Exception : The Localized message ").append(httpClientException.getLocalizedMessage());
            exceptionMessage.append("HttpClient Error Exception : The Message").append(httpClientException.getMessage());
            httpClientException.getMessage();
            // Client errors keep their HTTP status here, the same as in the other lookups.
            throw new LorvolorClientException(httpClientException.getStatusCode().value(),
                    httpClientException.getStatusText(),
                    httpClientException.getLocalizedMessage());
        } catch (HttpMessageConversionException httpIoException) {
            if (httpIoException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
            }
            throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                    httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
        } catch (ResourceAccessException httpServerAccessException) {
            if (httpServerAccessException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.getRootCause() instanceof CertificateException) {
                // The certificate checks follow the same order as makePayment.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.contains(SSLHandshakeException.class)
                    || httpServerAccessException.contains(CertPathBuilderException.class)
                    || httpServerAccessException.contains(CertPathValidatorException.class)
                    || httpServerAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.getMessage();
            // Every overload of retrieveTransactionDetails uses the same detail text, so it does
            // not say which one was called.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                    "Illegal Arguments Received", "Illegal Argument received : retrieving transaction details");
        }
    }

    /**
     * Posts a split-tender payment to the host URL plus /payment/libra, using the splittender
     * Payment and PaymentTransaction types, and marks the result as partial or complete from the
     * HTTP status.
     */
    @Override
    public com.lorvolor.android.core.domain.splittender.PaymentTransaction makeSplitPayment(
            com.lorvolor.android.core.domain.splittender.Payment payment) {
        String paymentServiceUrl = hostContext.getHostUrl() + "/payment/libra";
        try {
            // Reuses the single-payment timeout and retry count; the split-tender call has no
            // settings of its own.
            RestTemplateFactory.setRequestTimOut(
                    LorvolorSDKConfigHandler.getInstance().getMakePaymentTimeOut());
            RestTemplateFactory.setRetryCount(
                    LorvolorSDKConfigHandler.getInstance().getMakePaymentRetryCount());
            // postForEntity is used instead of postForObject because the status code is needed as
            // well as the body.
            ResponseEntity<com.lorvolor.android.core.domain.splittender.PaymentTransaction> response =
                    restTemplate.postForEntity(paymentServiceUrl,
                            payment,
                            com.lorvolor.android.core.domain.splittender.PaymentTransaction.class);
            // An empty body leaves this null, and the setter below then throws
            // NullPointerException, which the catches do not handle.
            com.lorvolor.android.core.domain.splittender.PaymentTransaction paymentTransaction = response.getBody();
            // Anything other than CREATED means only part of the amount was paid
            if (response.getStatusCode() == HttpStatus.CREATED) {
                // Only 201 clears the flag; the check compares enum constants, so a 200 with the
                // same body is still marked partial.
                paymentTransaction.setPartialPayment(false);
            } else {
                paymentTransaction.setPartialPayment(true);
            }
            // The object returned is the deserialized body with the flag set by this method, not
            // by the server.
            return paymentTransaction;
        } catch (HttpServerErrorException httpServerException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpServerErrorException : The Status Code ").append(httpServerException.getStatusCode());
            exceptionMessage.append("HttpServerErrorException : The Status Text ").append(httpServerException.getStatusText());
            httpServerException.getMessage();
            // A 5xx on the split payment keeps its numeric status as the server exception code.
            throw new LorvolorServerException(httpServerException.getStatusCode().value(),
                    httpServerException.getStatusText(),
                    httpServerException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpClientError Exception  : The Status Code ").append(httpClientException.getStatusCode());
            exceptionMessage.append("HttpClient Error Exception : The Localized message ").append(httpClientException.getLocalizedMessage());
            exceptionMessage.append("HttpClient Error Exception : The Message").append(httpClientException.getMessage());
            httpClientException.getMessage();
            throw new LorvolorClientException(httpClientException.getStatusCode().value(),
                    httpClientException.getStatusText(),
                    httpClientException.getLocalizedMessage());
        } catch (HttpMessageConversionException httpIoException) {
            if (httpIoException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
            }
            throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                    httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
        } catch (ResourceAccessException httpServerAccessException) {
            if (httpServerAccessException.getRootCause() instanceof SocketTimeoutException) {
                // A read timeout on the split payment is reported as SOCKET_READ_TIME_OUT, just as
                // for a single payment.
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.contains(SSLHandshakeException.class)
                    || httpServerAccessException.contains(CertPathBuilderException.class)
                    || httpServerAccessException.contains(CertPathValidatorException.class)
                    || httpServerAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.getMessage();
            // The detail text names makeSplitPayment so it can be told apart from the
            // single-payment failure.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                    "Illegal Arguments Received", "Illegal Argument received : makeSplitPayment");
        }
    }

    /**
     * Paged lookup that returns the splittender TransactionInformation; the int parameters mean
     * there is no null case for start or count.
     */
    @Override
    public com.lorvolor.android.core.domain.splittender.TransactionInformation retrieveTransactionDetailsWithSplitTenderInfo(
            String checkoutToken, int startIndex, int noOfRecords) {
        // String.format joins the host, /transactioninformation/scorpio and three braced names,
        // giving the host URL followed by
        // /transactioninformation/scorpio/{checkoutToken}/{startIndex}/{noOfRecords}, and those
        // placeholders are then expanded by the template.
        String transactionDetailsUrl = String.format("%s%s/{%s}/{%s}/{%s}", hostContext.getHostUrl(),
                "/transactioninformation/scorpio",
                "checkoutToken",
                "startIndex",
                "noOfRecords");
        try {
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getTransactionInformationRetrieveTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getTransactionInformationRetrieveRetryCount());
            Map<String, String> map = new HashMap<>();
            map.put("checkoutToken", checkoutToken);
            // String.valueOf on an int always yields a plain decimal string, so 0 and 20 become
            // segments 0 and 20.
            map.put("startIndex", String.valueOf(startIndex));
            map.put("noOfRecords", String.valueOf(noOfRecords));
            // The template fills the placeholders from the map and deserializes the body into the
            // split-tender type.
            return restTemplate.getForObject(transactionDetailsUrl,
                    com.lorvolor.android.core.domain.splittender.TransactionInformation.class, map);
        } catch (HttpServerErrorException httpServerException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpServerErrorException : The Status Code ").append(httpServerException.getStatusCode());
            exceptionMessage.append("HttpServerErrorException : The Status Text ").append(httpServerException.getStatusText());
            httpServerException.getMessage();
            throw new LorvolorServerException(httpServerException.getStatusCode().value(),
                    httpServerException.getStatusText(),
                    httpServerException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpClientError Exception  : The Status Code ").append(httpClientException.getStatusCode());
            exceptionMessage.append("HttpClient Error Exception : The Localized message ").append(httpClientException.getLocalizedMessage());
            exceptionMessage.append("HttpClient Error Exception : The Message").append(httpClientException.getMessage());
            httpClientException.getMessage();
            // A client error keeps its HTTP status as the exception code, the same as in the
            // non-split lookups.
            throw new LorvolorClientException(httpClientException.getStatusCode().value(),
                    httpClientException.getStatusText(),
                    httpClientException.getLocalizedMessage());
        } catch (HttpMessageConversionException httpIoException) {
            if (httpIoException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
            }
            throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                    httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
        } catch (ResourceAccessException httpServerAccessException) {
            if (httpServerAccessException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.contains(SSLHandshakeException.class)
                    || httpServerAccessException.contains(CertPathBuilderException.class)
                    || httpServerAccessException.contains(CertPathValidatorException.class)
                    || httpServerAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else {
                // Any other access failure without a timeout or certificate cause ends as
                // SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.getMessage();
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                    "Illegal Arguments Received",
                    "Illegal Argument received : retrieving transaction details");
        }
    }

    /**
     * Date-bounded form of the split-tender lookup, combining the int paging arguments with the
     * shared minute-precision date formatter.
     */
    @Override
    public com.lorvolor.android.core.domain.splittender.TransactionInformation retrieveTransactionDetailsWithSplitTenderInfo(
            String checkoutToken,
            int startIndex,
            int noOfRecords,
            Date startDate,
            Date endDate) {

        // Five placeholders follow /transactioninformation/scorpio, in the order token, start,
        // count, start date, end date, and each one needs a matching map key.
        String transactionDetailsUrl = String.format("%s%s/{%s}/{%s}/{%s}/{%s}/{%s}",
                hostContext.getHostUrl(),
                "/transactioninformation/scorpio",
                "checkoutToken",
                "startIndex",
                "noOfRecords",
                "startDate",
                "endDate");

        try {
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getTransactionInformationRetrieveTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getTransactionInformationRetrieveRetryCount());
            Map<String, String> map = new HashMap<>();
            map.put("checkoutToken", checkoutToken);
            map.put("startIndex", String.valueOf(startIndex));
            map.put("noOfRecords", String.valueOf(noOfRecords));
            // The same formatter as the non-split date lookup, so both lookups send identical date
            // segments for the same bounds.
            map.put("startDate", dateFormat.format(startDate));
            map.put("endDate", dateFormat.format(endDate));

            // The result is deserialized into the split-tender TransactionInformation, not the
            // plain one.
            return restTemplate.getForObject(transactionDetailsUrl,
                    com.lorvolor.android.core.domain.splittender.TransactionInformation.class, map);
        } catch (HttpServerErrorException httpServerException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpServerErrorException : The Status Code ").append(httpServerException.getStatusCode());
            exceptionMessage.append("HttpServerErrorException : The Status Text ").append(httpServerException.getStatusText());
            httpServerException.getMessage();
            // A server error becomes LorvolorServerException with the HTTP status as its code.
            throw new LorvolorServerException(httpServerException.getStatusCode().value(),
                    httpServerException.getStatusText(),
                    httpServerException.getLocalizedMessage());
        } catch (HttpClientErrorException httpClientException) {
            StringBuilder exceptionMessage = new StringBuilder();
            exceptionMessage.append("HttpClientError Exception  : The Status Code ").append(httpClientException.getStatusCode());
            exceptionMessage.append("HttpClient Error Exception : The Localized message ").append(httpClientException.getLocalizedMessage());
            exceptionMessage.append("HttpClient Error Exception : The Message").append(httpClientException.getMessage());
            httpClientException.getMessage();
            throw new LorvolorClientException(httpClientException.getStatusCode().value(),
                    httpClientException.getStatusText(),
                    httpClientException.getLocalizedMessage());
        } catch (HttpMessageConversionException httpIoException) {
            if (httpIoException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
            }
            // A conversion failure whose root is not a socket timeout is reported as IO_ERROR.
            throw new LorvolorClientException(LorvolorClientException.IO_ERROR,
                    httpIoException.getLocalizedMessage(), httpIoException.getLocalizedMessage());
        } catch (ResourceAccessException httpServerAccessException) {
            if (httpServerAccessException.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else if (httpServerAccessException.contains(SSLHandshakeException.class)
                    || httpServerAccessException.contains(CertPathBuilderException.class)
                    || httpServerAccessException.contains(CertPathValidatorException.class)
                    || httpServerAccessException.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION,
                        httpServerAccessException.getLocalizedMessage(), httpServerAccessException.getLocalizedMessage());
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.getMessage();
            // A missing map key or another argument rejected by the template ends as
            // PARAM_INVALID, with the detail text shared by the other lookups.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,
                    "Illegal Arguments Received",
                    "Illegal Argument received : retrieving transaction details");
        }
    }

}

/*
 * Fetches transaction data from a REST host: one transaction by reference id, or a TransactionList
 * of the user's history, optionally narrowed to one acceptance partner and to a date range. Each
 * method builds a URL from hostContext's host URL plus a path template and fills a name-keyed map
 * with the path values. restTemplate then expands the template and decodes the reply body. The two
 * fields are fixed at construction and shared by all methods, while timeout and retry count go
 * through static RestTemplateFactory setters before each request. One ordered chain of catch
 * blocks, identical in every method, turns status, conversion, network, TLS and argument failures
 * into coded exceptions.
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
import com.lorvolor.android.core.domain.Transaction;
import com.lorvolor.android.core.domain.TransactionList;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

/**
 * Every method here follows the same pattern: it sets the per-call timeout and retry count, makes
 * one GET, and turns any failure into a LorvolorServerException or LorvolorClientException so
 * callers see only those two types.
 */
public class TransactionHistoryManagerService implements ITransactionHistoryManagerService {

    /** TAG */
    private static final String TAG = "TransactionHistoryManagerService";

    /**
     * Obtained once from RestTemplateFactory and shared by all methods; the per-operation timeout
     * and retry values are never set on this field directly, only through the factory's static
     * setters.
     */
    private RestTemplate restTemplate;
    /**
     * Only getHostUrl is used, and it is called at the start of every request, so the base URL is
     * read per call rather than stored as a string here.
     */
    private HostContext hostContext;

    /**
     * Both lookups run only here, so the application config must already supply a host context
     * when the service is built; every method dereferences hostContext without a null check.
     */
    public TransactionHistoryManagerService() {
        restTemplate = RestTemplateFactory.getRestTemplate();
        hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();
    }


    /**
     * GET - Retrieve MyTransactions (Paged): history of all transactions made by the user
     * 
     * @param startIndex
     * @param noOfRecords
     * @return transactionList
     */
    @Override
    public TransactionList getTransactionHistoryByUser(int startIndex, int noOfRecords) {
        // Placeholders are filled by name from uriVariables; for example startIndex 20 and
        // noOfRecords 10 give a path ending in /transactiondata/20/10.
        final String url =
                hostContext.getHostUrl() + "/transactiondata/{startIndex}/{noOfRecords}";
        // Keys must match the placeholder names exactly; Spring throws IllegalArgumentException
        // when a placeholder has no map value, and the last catch block turns that into
        // PARAM_INVALID.
        Map<String, String> uriVariables = new HashMap<String, String>();
        // The ints become plain decimal strings with no range check, so zero or negative values
        // such as -1 reach the server unchanged as "-1".
        uriVariables.put("startIndex", Integer.toString(startIndex));
        uriVariables.put("noOfRecords", Integer.toString(noOfRecords));
        try {
            // Each method sets both values here, inside the try, so whatever an earlier call to
            // another method left in the factory is replaced before this request; failures while
            // reading the SDK config are not caught by these handlers unless they are one of the
            // caught types.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getTransactionHistoryByUserTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getTransactionHistoryByUserRetryCount());
            // With Spring's default error handler a 4xx or 5xx reply arrives as one of the two
            // status exceptions caught next; a 2xx body is decoded into TransactionList.
            return restTemplate.getForObject(url, TransactionList.class, uriVariables);
        } catch (HttpServerErrorException hsee) {
            // A 5xx reply keeps its HTTP code, reason text and message; for example a 503 becomes
            // a LorvolorServerException carrying code 503.
            throw new LorvolorServerException(hsee.getStatusCode().value(), hsee.getStatusText(), hsee.getLocalizedMessage());
        } catch (HttpClientErrorException hcee) {
            // A 4xx reply keeps the real HTTP code, such as 404, unlike every later branch, which
            // uses a LorvolorClientException constant as the code.
            throw new LorvolorClientException(hcee.getStatusCode().value(), hcee.getStatusText(), hcee.getLocalizedMessage());
        } catch (HttpMessageConversionException rae) {
            // getRootCause returns the innermost cause, or null when there is none; a read timeout
            // that surfaces while the body is being parsed is reported as a timeout rather than an
            // I/O error.
            if (null != rae.getRootCause() && rae.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, rae.getLocalizedMessage(), rae.getLocalizedMessage());

            } else {
                // Every other conversion failure, such as a body that cannot be decoded into
                // TransactionList, becomes IO_ERROR, with the localized message used for both text
                // fields.
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            }
        } catch (ResourceAccessException rae) {
            // The checks run in order and the first match wins: timeout as root cause, certificate
            // error as root cause, an SSL or certificate-path type anywhere in the chain, and then
            // the catch-all.
            if (null != rae.getRootCause() && rae.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else
                if (null != rae.getRootCause() && rae.getRootCause() instanceof CertificateException) {
                // instanceof also matches subclasses of CertificateException, so any such subclass
                // as the innermost cause lands here.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else if
                      (rae.contains(SSLHandshakeException.class) ||
                      rae.contains(CertPathBuilderException.class)
                      || rae.contains(CertPathValidatorException.class) ||
                      rae.contains(CRLException.class)) {
                // contains walks the whole cause chain, so this catches SSL failures whose root
                // cause is something else, for example an SSLHandshakeException wrapping an
                // EOFException.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else {
                // Anything left, for example a ConnectException when the host refuses the
                // connection, is reported as SERVER_ACCESS_EXCEPTION.
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            }
        }

        catch (IllegalArgumentException ae) {
            // Covers any IllegalArgumentException thrown inside the try, including template
            // expansion; the original message is dropped and fixed texts are used instead.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

    }


    /**
     * GET - Retrieve Transaction by lorvolorTransactionRefId
     * 
     * @param lorvolorTransactionRefId
     * @return transaction
     */
    @Override
    public Transaction getTransaction(String lorvolorTransactionRefId) {
        // A single placeholder, so the reference id fills the whole last path segment.
        final String url = hostContext.getHostUrl() + "/transactiondata/{lorvolorTransactionRefId}";
        Map<String, String> uriVariables = new HashMap<String, String>();
        // The id is stored without any check, so whatever string the caller passes is what
        // template expansion receives.
        uriVariables.put("lorvolorTransactionRefId", lorvolorTransactionRefId);
        try {
            // Uses the single-transaction timeout and retry settings rather than the history ones,
            // so this lookup can be tuned apart from the list calls.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getTransactionTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getTransactionRetryCount());
            // Decodes into a single Transaction; the handlers below classify failures exactly as
            // in the paged history method.
            return restTemplate.getForObject(url, Transaction.class, uriVariables);
        } catch (HttpServerErrorException hsee) {
            throw new LorvolorServerException(hsee.getStatusCode().value(), hsee.getStatusText(), hsee.getLocalizedMessage());
        } catch (HttpClientErrorException hcee) {
            throw new LorvolorClientException(hcee.getStatusCode().value(), hcee.getStatusText(), hcee.getLocalizedMessage());
        } catch (HttpMessageConversionException rae) {
            // Here a body that cannot be decoded into Transaction takes the IO_ERROR branch unless
            // its root cause is a socket timeout.
            if (null != rae.getRootCause() && rae.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, rae.getLocalizedMessage(), rae.getLocalizedMessage());

            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            }
        } catch (ResourceAccessException rae) {
            if (null != rae.getRootCause() && rae.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else
                if (null != rae.getRootCause() && rae.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else if
                      (rae.contains(SSLHandshakeException.class) ||
                      rae.contains(CertPathBuilderException.class)
                      || rae.contains(CertPathValidatorException.class) ||
                      rae.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            }
        }

        catch (IllegalArgumentException ae) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

    }


    /**
     * GET - MyTransactions (Chart): Return a summary of all transactions made by the user between the startDate and
     * endDate
     * 
     * @param startIndex
     * @param noOfRecords
     * @param startDate
     * @param endDate
     * @return transactionList
     */
    @Override
    public TransactionList getTransactionHistoryByUser(int startIndex, int noOfRecords, Date startDate, Date endDate) {
        // Four placeholders in fixed order; since the map is matched by name, only the order in
        // this template decides the segment order sent.
        final String url =
                hostContext.getHostUrl() + "/transactiondata/{startIndex}/{noOfRecords}/{startDate}/{endDate}";
        Map<String, String> uriVariables = new HashMap<String, String>();
        uriVariables.put("startIndex", Integer.toString(startIndex));
        uriVariables.put("noOfRecords", Integer.toString(noOfRecords));
        // Date.toString gives text in the default time zone with spaces and colons, pattern "EEE
        // MMM dd HH:mm:ss zzz yyyy"; a null date throws NullPointerException here, before the try,
        // so it reaches the caller unconverted.
        uriVariables.put("startDate", startDate.toString());
        uriVariables.put("endDate", endDate.toString());
        try {
            // Shares the timeout and retry settings with the paged overload, so changing them
            // affects both user history calls.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getTransactionHistoryByUserTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getTransactionHistoryByUserRetryCount());
            // The same endpoint base as the paged call; the two extra segments distinguish this
            // request.
            return restTemplate.getForObject(url, TransactionList.class, uriVariables);
        } catch (HttpServerErrorException hsee) {
            throw new LorvolorServerException(hsee.getStatusCode().value(), hsee.getStatusText(), hsee.getLocalizedMessage());
        } catch (HttpClientErrorException hcee) {
            throw new LorvolorClientException(hcee.getStatusCode().value(), hcee.getStatusText(), hcee.getLocalizedMessage());
        } catch (HttpMessageConversionException rae) {
            if (null != rae.getRootCause() && rae.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, rae.getLocalizedMessage(), rae.getLocalizedMessage());

            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            }
        } catch (ResourceAccessException rae) {
            if (null != rae.getRootCause() && rae.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else
                if (null != rae.getRootCause() && rae.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else if
                      (rae.contains(SSLHandshakeException.class) ||
                      rae.contains(CertPathBuilderException.class)
                      || rae.contains(CertPathValidatorException.class) ||
                      rae.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            }
        }

        catch (IllegalArgumentException ae) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }

    }


    /**
     * GET - Retrieve (Paged): all transactions made by the user and the specific acceptancePartner
     * 
     * @param acceptancePartnerPartnerUri
     * @param startIndex
     * @param noOfRecords
     * @return transactionList
     */
    @Override
    public TransactionList getTransactionHistoryByMerchantAndUser(String acceptancePartnerPartnerUri, int startIndex, int noOfRecords) {
        // The partner URI is the first segment, before the paging values; for example partner
        // "abc", 0 and 25 give /transactiondata/abc/0/25.
        final String url =
                hostContext.getHostUrl() + "/transactiondata/{acceptancePartnerPartnerUri}/{startIndex}/{noOfRecords}";
        Map<String, String> uriVariables = new HashMap<String, String>();
        // The partner URI is stored unchecked and expanded into one placeholder, like the
        // reference id in getTransaction.
        uriVariables.put("acceptancePartnerPartnerUri", acceptancePartnerPartnerUri);
        uriVariables.put("startIndex", Integer.toString(startIndex));
        uriVariables.put("noOfRecords", Integer.toString(noOfRecords));
        try {
            // Uses the merchant-and-user settings, which the dated overload below also reads.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getTransactionHistoryByMerchantAndUserTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getTransactionHistoryByMerchantAndUserRetryCount());
            // Same request and failure mapping as the other list calls; only the URL and the
            // settings differ.
            return restTemplate.getForObject(url, TransactionList.class, uriVariables);
        } catch (HttpServerErrorException hsee) {
            throw new LorvolorServerException(hsee.getStatusCode().value(), hsee.getStatusText(), hsee.getLocalizedMessage());
        } catch (HttpClientErrorException hcee) {
            throw new LorvolorClientException(hcee.getStatusCode().value(), hcee.getStatusText(), hcee.getLocalizedMessage());
        } catch (HttpMessageConversionException rae) {
            if (null != rae.getRootCause() && rae.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, rae.getLocalizedMessage(), rae.getLocalizedMessage());

            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            }
        } catch (ResourceAccessException rae) {
            if (null != rae.getRootCause() && rae.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else
                if (null != rae.getRootCause() && rae.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else if
                      (rae.contains(SSLHandshakeException.class) ||
                      rae.contains(CertPathBuilderException.class)
                      || rae.contains(CertPathValidatorException.class) ||
                      rae.contains(CRLException.class)) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            }
        }

        catch (IllegalArgumentException ae) {
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
    }


    /**
     * GET - Retrieve (Chart): all transactions made by the user to the specific acceptancePartner between the
     * startDate and endDate
     * 
     * @param acceptancePartnerPartnerUri
     * @param startIndex
     * @param noOfRecords
     * @param startDate
     * @param endDate
     * @return transactionList
     */
    @Override
    public TransactionList getTransactionHistoryByMerchantAndUser(String acceptancePartnerPartnerUri, int startIndex, int noOfRecords, Date startDate, Date endDate) {
        // Five placeholders; the partner segment comes first and the two dates last, and map
        // insertion order plays no part because values are looked up by name.
        final String url =
                hostContext.getHostUrl()
                        + "/transactiondata/{acceptancePartnerPartnerUri}/{startIndex}/{noOfRecords}/{startDate}/{endDate}";
        Map<String, String> uriVariables = new HashMap<String, String>();
        uriVariables.put("acceptancePartnerPartnerUri", acceptancePartnerPartnerUri);
        uriVariables.put("startIndex", Integer.toString(startIndex));
        uriVariables.put("noOfRecords", Integer.toString(noOfRecords));
        // As in the user chart method, a null startDate or endDate fails here with
        // NullPointerException, outside the try.
        uriVariables.put("startDate", startDate.toString());
        uriVariables.put("endDate", endDate.toString());
        try {
            // Same settings as the paged partner call, so both partner queries share one timeout
            // and one retry count.
            RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getTransactionHistoryByMerchantAndUserTimeOut());
            RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getTransactionHistoryByMerchantAndUserRetryCount());
            return restTemplate.getForObject(url, TransactionList.class, uriVariables);
        } catch (HttpServerErrorException hsee) {
            throw new LorvolorServerException(hsee.getStatusCode().value(), hsee.getStatusText(), hsee.getLocalizedMessage());
        } catch (HttpClientErrorException hcee) {
            throw new LorvolorClientException(hcee.getStatusCode().value(), hcee.getStatusText(), hcee.getLocalizedMessage());
        } catch (HttpMessageConversionException rae) {
            if (null != rae.getRootCause() && rae.getRootCause() instanceof SocketTimeoutException) {
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, rae.getLocalizedMessage(), rae.getLocalizedMessage());

            } else {
                throw new LorvolorClientException(LorvolorClientException.IO_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            }
        } catch (ResourceAccessException rae) {
            if (null != rae.getRootCause() && rae.getRootCause() instanceof SocketTimeoutException) {
                // Timeout is tested first, so a read timeout is never reported as a certificate or
                // access error even when the chain also holds other types.
                throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else
                if (null != rae.getRootCause() && rae.getRootCause() instanceof CertificateException) {
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else if
                      (rae.contains(SSLHandshakeException.class) ||
                      rae.contains(CertPathBuilderException.class)
                      || rae.contains(CertPathValidatorException.class) ||
                      rae.contains(CRLException.class)) {
                // Reached only when neither root-cause test matched but an SSL or certificate-path
                // exception sits somewhere in the chain.
                throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            } else {
                throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, rae.getLocalizedMessage(), rae.getLocalizedMessage());
            }
        }

        catch (IllegalArgumentException ae) {
            // Like the other methods, bad arguments found during the request give PARAM_INVALID
            // with fixed texts and no detail from the cause.
            throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID, "Illegal Arguments Received", "Illegal Argument received");
        }
    }

}

/*
 * Sends transaction updates and metadata requests to the payment host over REST and turns each
 * outcome into either a response object or a Lorvolor exception. Both methods follow one path:
 * build the URL from the host context, take timeout and retry defaults from the SDK config
 * handler, let a flow rule specification on the parameters override them, push those values into
 * RestTemplateFactory, then post the parameters. Timeout and retry are set through static factory
 * calls, so they are state shared across calls that each call resets before posting. Failures are
 * sorted by exception type, root cause and cause chain into client or server exception codes.
 */
package com.lorvolor.android.core.service;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.transactionflow.TransactionFlowRuleSpecification;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionMetaDataResponse;
import com.lorvolor.android.core.domain.transactionflow.TransactionParameters;
import com.lorvolor.android.core.domain.transactionflow.TransactionResponse;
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
 * The Class TransactionFlowManagerService is an implementation of
 * {@link ITransactionFlowManagerService} exposing the transaction processing web services to LorvolorSDK
 * 
 * @See com.lorvolor.android.core.service.ITransactionFlowManagerService
 */
public class TransactionFlowManagerService implements ITransactionFlowManagerService {

	/** The log tag. */
	private final String TAG = TransactionManagerService.class.getSimpleName();

	/** Restful Web Service Template. */
	private RestTemplate restTemplate = RestTemplateFactory
			.getRestTemplate();

	/** The host context for server URL. */
	private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();

	/**
	 * Update transaction.
	 * 
	 * @param transactionParameters
	 *            the transaction parameters
	 * @return the transaction response
	 * @throws LorvolorClientException
	 * @throws LorvolorServerException
	 */
	@Override
	public TransactionResponse updateTransaction(
			TransactionParameters transactionParameters) {

		ResponseEntity<TransactionResponse> response = null;

		// The base URL is read from the host context on every call, but the context object itself
		// was fetched once when this service was built.
		String urlBase = this.hostContext.getHostUrl();
		String url = urlBase + "/payment/transaction";

		// Every failure is turned into a Lorvolor exception: 5xx into LorvolorServerException, 4xx
		// and transport errors into LorvolorClientException.
		try {

		//
		// Initialize the timeout and retry count to the default values.
		//
		int connectionTimeout = LorvolorSDKConfigHandler.getInstance()
				.getUpdateTransactionTimeOut();
		// These defaults come from the update-transaction settings, kept apart from the metadata
		// settings used by retrieveTransactionMetaData.
		int retryCount = LorvolorSDKConfigHandler.getInstance()
				.getUpdateTransactionRetryCount();

		//
		// If a Transaction Flow Rule Specification is present, update with the custom.
		//
		TransactionFlowRuleSpecification txFlowRuleSpec = transactionParameters
				.getTransactionFlowRuleSpecification();

		// A null specification keeps the defaults; a null parameters object would already have
		// thrown a NullPointerException on the line above, which none of the catches below handle.
		if (txFlowRuleSpec != null) {
			int flowCon = txFlowRuleSpec
					.getRequestProcessingTimeInSeconds();
			int flowRety = txFlowRuleSpec.getNumberOfTimesToRetryRequest();

			// The rule gives seconds, so they are scaled to milliseconds: 30 becomes 30000. Zero
			// or a negative value leaves the configured default in place.
			if (flowCon > 0)
				connectionTimeout = flowCon * 1000;

			// A count of zero or less is treated as unset, so a rule cannot lower retries below
			// the configured default to zero.
			if (flowRety > 0)
				retryCount = flowRety;
		}

		// These static setters run before the post below and replace whatever an earlier call of
		// either method left in the factory.
		RestTemplateFactory.setRequestTimOut(connectionTimeout);
		RestTemplateFactory.setRetryCount(retryCount);

			// The reply is read into a ResponseEntity rather than just a body because the status
			// code decides the partial payment flag below.
			response = restTemplate.postForEntity(url,
					transactionParameters, TransactionResponse.class);
			// The body is dereferenced below without a null check, so an empty response body
			// surfaces as a NullPointerException rather than a Lorvolor exception.
			TransactionResponse transactionResponse = response.getBody();

			// Only 201 Created marks the payment as not partial; any other status that reaches
			// this line, such as 200 OK, sets partial payment to true.
			if (response.getStatusCode() == HttpStatus.CREATED)
				transactionResponse.setPaymentTransactionPartialPayment(false);
			else
				transactionResponse.setPaymentTransactionPartialPayment(true);

            new StringBuilder("update transaction completed with status code: ").append(response.getStatusCode().value());


            return transactionResponse;

		} catch (HttpServerErrorException e) {
            // This catch and the client error catch must come before the RestClientException
            // catch, since both status exceptions are subclasses of it and would otherwise be
            // unreachable.
            new StringBuilder("HttpServerErrorException : The Status Code ").append(e.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(e.getStatusText());
            e.getMessage();

			// The server's own status code and text are passed through, so a 503 reaches the
			// caller as 503 rather than as an SDK constant.
			throw new LorvolorServerException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

		} catch (HttpClientErrorException e) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(e.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(e.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(e.getMessage());
            e.getMessage();

			// Client error codes pass through the same way, so a 404 from the host is reported
			// with code 404.
			throw new LorvolorClientException(e.getStatusCode().value(), e.getStatusText(),
                    e.getLocalizedMessage());

		} catch (HttpMessageConversionException e) {
			// The body could not be read or written (this is not a RestClientException); a socket
			// timeout maps to SOCKET_READ_TIME_OUT and any other I/O failure to
			// IO_ERROR.
			if (e.getRootCause() instanceof SocketTimeoutException)
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						e.getLocalizedMessage(), e.getLocalizedMessage());
			else
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						e.getLocalizedMessage(), e.getLocalizedMessage());

		} catch (RestClientException e) {
			// getRootCause gives the innermost cause, or null when there is none, in which case
			// each instanceof test fails. A timeout is checked before certificate problems; the
			// contains tests then search the whole cause chain, so a handshake or path failure
			// wrapped at any depth still maps to SSL_CERTIFICATE_ERROR, and anything else becomes
			// SERVER_ACCESS_EXCEPTION.
			if (e.getRootCause() instanceof SocketTimeoutException)
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						e.getLocalizedMessage(), e.getLocalizedMessage());
			else if (e.getRootCause() instanceof CertificateException)
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						e.getLocalizedMessage(), e.getLocalizedMessage());
			else if (e.contains(SSLHandshakeException.class)
					|| e.contains(CertPathBuilderException.class)
					|| e.contains(CertPathValidatorException.class)
					|| e.contains(CRLException.class))
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						e.getLocalizedMessage(), e.getLocalizedMessage());
			else
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						e.getLocalizedMessage(), e.getLocalizedMessage());
		}

		catch (IllegalArgumentException e){
            e.getMessage();
			// Any IllegalArgumentException raised in the try becomes PARAM_INVALID with fixed
			// text; the original message is not carried into the new exception.
			throw new LorvolorClientException(
					LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received",
					"Illegal Argument received : Update Transaction");
		}

	}

	/**
	 * Retrieve transaction meta data.
	 * 
	 * @param transactionMetaDataParameters
	 *            the transaction meta data parameters
	 * @return the transaction meta data
	 * @throws LorvolorClientException
	 * @throws LorvolorServerException
	 */
	@Override
	public TransactionMetaDataResponse retrieveTransactionMetaData(
			TransactionMetaDataParameters transactionMetaDataParameters) {

		String urlBase = this.hostContext.getHostUrl();
		// Same host base as updateTransaction with the metadata path appended.
		String url = urlBase + "/payment/transaction/metadata";

		// Unlike updateTransaction, the whole setup, including reading the configuration, sits
		// inside the try, so failures there go through the same mapping.
		try {

		//
		// Initialize the timeout and retry count to the default values.
		//
		int connectionTimeout = LorvolorSDKConfigHandler.getInstance()
				.getRetrieveTransactionMetaDataTimeOut();
		// Defaults come from the metadata-specific timeout and retry settings.
		int retryCount = LorvolorSDKConfigHandler.getInstance()
				.getRetrieveTransactionMetaDataRetryCount();

		//
		// If a Transaction Flow Rule Specification is present, update with the custom.
		//
		TransactionFlowRuleSpecification txFlowRuleSpec = transactionMetaDataParameters
				.getTransactionFlowRuleSpecification();
		// Same override rule as updateTransaction: positive seconds are multiplied by 1000, so 5
		// becomes 5000, and a positive retry count replaces the default.
		if (txFlowRuleSpec != null) {
			int flowCon = txFlowRuleSpec
					.getRequestProcessingTimeInSeconds();

			int flowRety = txFlowRuleSpec.getNumberOfTimesToRetryRequest();
			if (flowCon > 0)
				connectionTimeout = flowCon * 1000;
			if (flowRety > 0)
				retryCount = flowRety;
		}

		//
		// Set the timeout and retry, making the actual call.
		//
		RestTemplateFactory.setRequestTimOut(connectionTimeout);
		// Must run before the post so this request does not use values left by a previous call.
		RestTemplateFactory.setRetryCount(retryCount);

			// postForObject returns only the deserialized body; no status is inspected and the
			// result is returned without a null check.
			return restTemplate.postForObject(url,
					transactionMetaDataParameters,
					TransactionMetaDataResponse.class);

		} catch (HttpServerErrorException e) {
            new StringBuilder("HttpServerErrorException : The Status Code ").append(e.getStatusCode());
            new StringBuilder("HttpServerErrorException : The Status Text ").append(e.getStatusText());
            e.getMessage();

			// Server error code and text pass through unchanged, as in updateTransaction.
			throw new LorvolorServerException(e.getStatusCode().value(),
					e.getStatusText(), e.getLocalizedMessage());

		} catch (HttpClientErrorException e) {
            new StringBuilder("HttpClientError Exception  : The Status Code ").append(e.getStatusCode());
            new StringBuilder("HttpClient Error Exception : The Localized message ").append(e.getLocalizedMessage());
            new StringBuilder("HttpClient Error Exception : The Message").append(e.getMessage());
            e.getMessage();

			// Client error code and text pass through unchanged, as in updateTransaction.
			throw new LorvolorClientException(e.getStatusCode().value(),
					e.getStatusText(), e.getLocalizedMessage());

		} catch (HttpMessageConversionException e) {
			// Conversion failures are not RestClientExceptions, so they get their own mapping: a
			// socket timeout root cause gives SOCKET_READ_TIME_OUT, anything else IO_ERROR.
			if (e.getRootCause() instanceof SocketTimeoutException)
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						e.getLocalizedMessage(), e.getLocalizedMessage());
			else
				throw new LorvolorClientException(
						LorvolorClientException.IO_ERROR,
						e.getLocalizedMessage(), e.getLocalizedMessage());

		} catch (RestClientException e) {
			// Same ordering as in updateTransaction: timeout root cause first, then certificate
			// root cause, then SSL and certificate path types anywhere in the cause chain, and
			// otherwise SERVER_ACCESS_EXCEPTION.
			if (e.getRootCause() instanceof SocketTimeoutException)
				throw new LorvolorClientException(
						LorvolorClientException.SOCKET_READ_TIME_OUT,
						e.getLocalizedMessage(), e.getLocalizedMessage());
			else if (e.getRootCause() instanceof CertificateException)
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						e.getLocalizedMessage(), e.getLocalizedMessage());
			else if (e.contains(SSLHandshakeException.class)
					|| e.contains(CertPathBuilderException.class)
					|| e.contains(CertPathValidatorException.class)
					|| e.contains(CRLException.class))
				throw new LorvolorClientException(
						LorvolorClientException.SSL_CERTIFICATE_ERROR,
						e.getLocalizedMessage(), e.getLocalizedMessage());
			else
				throw new LorvolorClientException(
						LorvolorClientException.SERVER_ACCESS_EXCEPTION,
						e.getLocalizedMessage(), e.getLocalizedMessage());
		}

		catch (IllegalArgumentException e){
            e.getMessage();
			// The fixed message names this operation so the caller can tell it apart from the
			// update transaction case.
			throw new LorvolorClientException(
					LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received",
					"Illegal Argument received : Retrieve Transaction Meta Data");
		}
	}
}

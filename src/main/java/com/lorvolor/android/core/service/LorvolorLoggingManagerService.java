/*
 * Posts a map of log key/value pairs to the backend's /logentries endpoint through the shared
 * RestTemplate, and rethrows every failure the catch clauses handle as a LorvolorClientException.
 * The host context is taken from the application config when the instance is built. The timeout
 * and retry values are pushed into RestTemplateFactory on each call, just before the request.
 */
package com.lorvolor.android.core.service;

import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

import com.lorvolor.android.config.HostContext;
import com.lorvolor.android.config.LorvolorApplicationConfig;
import com.lorvolor.android.config.LorvolorSDKConfigHandler;
import com.lorvolor.android.core.domain.LoggingRequest;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

/**
 * This Class is used to send log messages to Lorvolor BE.
 * 
 */

public class LorvolorLoggingManagerService implements ILorvolorLoggingManagerService {

	private final String TAG = LorvolorLoggingManagerService.class.getSimpleName();
	private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
	/**
	 * Only the HostContext reference is captured here; getHostUrl is called on every send, so the
	 * URL follows that object's current value.
	 */
	private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();

	/**
	 * This method is used to send the [key,value] pairs of the log statements to
	 * Lorvolor BE
	 */
	@Override
	public void sendLogMessage(Map<String, String> logMap) {
		final String URL = hostContext.getHostUrl() + "/logentries";
		LoggingRequest loggingRequest = new LoggingRequest();
		loggingRequest.setLogEntries(logMap);
		try {
			// Both values go through static factory setters and are set before postForLocation, so
			// they are already in place when the request runs.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getLoggingTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getLoginRetryCount());
			// The LoggingRequest is converted into the request body; the Location URI that
			// postForLocation returns is ignored.
			restTemplate.postForLocation(URL, loggingRequest);
		} catch (HttpMessageConversionException e) {
			// getRootCause gives the innermost cause, so a read timeout wrapped inside a
			// conversion failure maps to SOCKET_READ_TIME_OUT; any other conversion failure maps
			// to IO_ERROR.
			if (e.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			throw new LorvolorClientException(LorvolorClientException.IO_ERROR, e.getLocalizedMessage(), e.getLocalizedMessage());
		} catch (ResourceAccessException e) {
			if (e.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			// This test matches a CertificateException only at the bottom of the cause chain; the
			// contains test below checks every level, so an SSLHandshakeException wrapping some
			// other root still maps to SSL_CERTIFICATE_ERROR.
			if (e.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			if (e.contains(SSLHandshakeException.class) || e.contains(CertPathBuilderException.class)
					|| e.contains(CertPathValidatorException.class) || e.contains(CRLException.class)) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			// Any access failure not matched as a timeout or certificate problem, such as a
			// refused connection, ends up here.
			throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, e.getLocalizedMessage(),
					e.getLocalizedMessage());
		} catch (RestClientException e) {
			// Other RestClientException types, including HTTP status errors, land here. This
			// clause must stay after ResourceAccessException, its subclass, or that earlier clause
			// becomes unreachable and the code fails to compile.
			throw new LorvolorClientException(e.getLocalizedMessage(), e.getLocalizedMessage());
		}

	}
}

/*
 * Fetches the user's preference profile with one GET to /preferenceprofile on the shared
 * RestTemplate and returns the converted Preference. Timeout and retry count are set through
 * RestTemplateFactory right before the call. Each failure the catch clauses handle is rethrown as
 * a Lorvolor exception: 5xx as LorvolorServerException, 4xx as LorvolorClientException carrying
 * the status code, and access or conversion failures as client error codes.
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
import com.lorvolor.android.core.domain.Preference;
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
 * This class is used for Making REST Web Service calls to get the user's preference profile.
 * 
 */
public class PreferenceManagerService implements IPreferenceManagerService {

	private String TAG = PreferenceManagerService.class.getSimpleName();

	private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
	/**
	 * The HostContext reference is captured at construction, while getHostUrl is read again on
	 * each call.
	 */
	private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();

	/**
	 * This method is to get the user's preference profile
	 * 
	 * {@link com.lorvolor.android.core.service.IPreferenceManagerService#getPreferenceProfile()}
	 */
	@Override
	public Preference getPreferenceProfile() {
		final String URL = hostContext.getHostUrl() + "/preferenceprofile";
		try {
			// Preference-specific timeout and retry count are set before the GET, so the request
			// runs with them.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler.getInstance().getPreferenceTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler.getInstance().getPreferenceRetryCount());
			Preference getPreferenceProfileResponse = restTemplate.getForObject(URL, Preference.class);
			// The converted body is returned without a null check, so a response with no body
			// gives the caller null.
			return getPreferenceProfileResponse;
		} catch (HttpServerErrorException b) {
			// 5xx responses become LorvolorServerException with the numeric status and status
			// text.
			throw new LorvolorServerException(b.getStatusCode().value(), b.getStatusText(), b.getLocalizedMessage());

		} catch (HttpClientErrorException b) {
			// 4xx responses become a LorvolorClientException whose first argument is the HTTP
			// status value, where the other branches pass a LorvolorClientException constant; a
			// 404, for example, is passed as 404 with its status text.
			throw new LorvolorClientException(b.getStatusCode().value(), b.getStatusText(), b.getLocalizedMessage());
		} catch (HttpMessageConversionException b) {
			// A read timeout as the innermost cause of a conversion failure maps to
			// SOCKET_READ_TIME_OUT; other conversion failures map to IO_ERROR.
			if (b.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, b.getLocalizedMessage(),
						b.getLocalizedMessage());
			}
			throw new LorvolorClientException(LorvolorClientException.IO_ERROR, b.getLocalizedMessage(), b.getLocalizedMessage());
		} catch (ResourceAccessException e) {
			if (e.getRootCause() instanceof SocketTimeoutException) {
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			// Only a root-cause CertificateException matches here; the contains test below also
			// catches SSL handshake and certificate-path failures nested at any level.
			if (e.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			if (e.contains(SSLHandshakeException.class) || e.contains(CertPathBuilderException.class)
					|| e.contains(CertPathValidatorException.class) || e.contains(CRLException.class)) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, e.getLocalizedMessage(),
						e.getLocalizedMessage());
			}
			// Access failures not identified as timeout or certificate problems map to
			// SERVER_ACCESS_EXCEPTION.
			throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, e.getLocalizedMessage(),
					e.getLocalizedMessage());
		}catch(IllegalArgumentException e){
			// The original message is dropped; fixed text is passed with the PARAM_INVALID code.
			throw new LorvolorClientException(LorvolorClientException.PARAM_INVALID,"Illegal Arguments Received","Illegal Argument received : retrieve timeout");
		}

	}

}

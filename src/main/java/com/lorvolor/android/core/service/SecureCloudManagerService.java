/*
 * Fetches the list of issuers and one issuer's enrollment data from the host's secure cloud
 * endpoints using GET requests. Both methods push an endpoint-specific timeout and retry count
 * from LorvolorSDKConfigHandler into the static RestTemplateFactory before the request. They map
 * errors the same way as the checkout-token calls: HTTP status errors keep their numeric status,
 * and conversion, resource-access and argument failures get LorvolorClientException codes.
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
import com.lorvolor.android.core.domain.securecloud.EnrollmentData;
import com.lorvolor.android.core.domain.securecloud.Issuer;
import com.lorvolor.android.core.domain.securecloud.IssuerList;
import com.lorvolor.android.core.exception.LorvolorClientException;
import com.lorvolor.android.core.exception.LorvolorServerException;
import com.lorvolor.android.core.util.RestTemplateFactory;

import java.net.SocketTimeoutException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

/**
 * Reads issuers and their enrollment URLs from the secure cloud endpoints. HTTP, I/O and resource
 * failures become LorvolorServerException or LorvolorClientException with a code.
 */
public class SecureCloudManagerService implements ISecureCloudManagerService {
	
	private String TAG = getClass().getSimpleName();
	/**
	 * Both collaborators are fetched once per instance; the host URL itself is read on each call.
	 */
	private RestTemplate restTemplate = RestTemplateFactory.getRestTemplate();
	private HostContext hostContext = LorvolorApplicationConfig.getLorvolorApplicationConfig().getHostContext();

	@Override
	public List<Issuer> retrieveIssuerList() {
		
		// The list URL has no variables and is a fixed suffix on the host URL.
		String issuerRetrievalUrl = hostContext.getHostUrl() + "/securecloud/issuer";
		try {
			// Timeout and retry values are set on the static factory immediately before the
			// request, so each call carries the values for this endpoint as read from the config
			// at call time.
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getRetrieveIssuerListTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getRetrieveIssuerListRetryCount());

			// The response body is converted into an IssuerList wrapper, and only its inner list
			// is returned.
			IssuerList issuerList = restTemplate.getForObject(issuerRetrievalUrl, IssuerList.class);

			return issuerList.getIssuers();
		} catch (HttpServerErrorException httpServerError) {
			httpServerError.getMessage();
			// A 5xx status is passed on with its numeric value; for example, a 500 gives code 500.
			throw new LorvolorServerException(
					httpServerError.getStatusCode().value(),
					httpServerError.getStatusText(),
					httpServerError.getLocalizedMessage());
		} catch (HttpClientErrorException httpClientErrorException) {
			httpClientErrorException.getMessage();
			// A 4xx status maps the same way, but as a client exception.
			throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(), httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());
		} catch(HttpMessageConversionException ioExcpetion) {
			// A conversion failure counts as a timeout only when its innermost cause is a
			// SocketTimeoutException; otherwise it becomes IO_ERROR.
			if(ioExcpetion.getRootCause() instanceof SocketTimeoutException){
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,ioExcpetion.getLocalizedMessage(), ioExcpetion.getLocalizedMessage());
			}
			throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ioExcpetion.getLocalizedMessage(), ioExcpetion.getLocalizedMessage());
		} catch(ResourceAccessException resourceException) {
			resourceException.getMessage();
			// The checks run in order: root cause timeout, then root cause CertificateException,
			// then SSL and certificate-path types anywhere in the chain, and
			// SERVER_ACCESS_EXCEPTION as the fallback.
			if( resourceException.getRootCause() instanceof SocketTimeoutException){
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,resourceException.getLocalizedMessage(), resourceException.getLocalizedMessage());
			} else if(resourceException.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
			} else {

				if((resourceException.contains(SSLHandshakeException.class))
						|| (resourceException.contains(CertPathBuilderException.class))
						|| (resourceException.contains(CertPathValidatorException.class))
						|| (resourceException.contains(CRLException.class))){
					throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
				} else {
					throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
				}

			}

		} catch (IllegalArgumentException illegalArgumentExcpetion) {
			illegalArgumentExcpetion.getMessage();
			// Argument errors raised by RestTemplate, such as a URL it cannot build, become
			// PARAM_INVALID.
			throw new LorvolorClientException(
					LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received",
					"Illegal Argument received");
		}

	}

	@Override
	public EnrollmentData retrieveIssuerApplicationUrl(int issuerId) {

		// "{issuerIISN}" is a URI template placeholder that RestTemplate fills from the map below,
		// not literal text.
		String issuerEnrollmentUrl = hostContext.getHostUrl() + "/securecloud/issuer/{issuerIISN}/enrollmenturl";
		
		Map<String,Integer> urlVariables = new HashMap<String,Integer>();
		// The key must match the placeholder name exactly. For example, issuerId 42 expands the
		// URL to ".../securecloud/issuer/42/enrollmenturl", while a missing key makes expansion
		// throw IllegalArgumentException, which is caught below as PARAM_INVALID.
		urlVariables.put("issuerIISN", Integer.valueOf(issuerId));
		
		try {
			RestTemplateFactory.setRequestTimOut(LorvolorSDKConfigHandler
					.getInstance().getRetrieveIssuerApplicationURLTimeOut());
			RestTemplateFactory.setRetryCount(LorvolorSDKConfigHandler
					.getInstance().getRetrieveIssuerApplicationURLRetryCount());

			// The Map overload of getForObject expands the template by name, and the response body
			// is converted into EnrollmentData.
			EnrollmentData enrollmentData = restTemplate.getForObject(issuerEnrollmentUrl, EnrollmentData.class, urlVariables);
			
			return enrollmentData;
		} catch (HttpServerErrorException httpServerError) {
			httpServerError.getMessage();
			throw new LorvolorServerException(
					httpServerError.getStatusCode().value(),
					httpServerError.getStatusText(),
					httpServerError.getLocalizedMessage());
		} catch (HttpClientErrorException httpClientErrorException) {
			httpClientErrorException.getMessage();
			throw new LorvolorClientException(httpClientErrorException.getStatusCode().value(), httpClientErrorException.getStatusText(), httpClientErrorException.getLocalizedMessage());
		} catch(HttpMessageConversionException ioExcpetion) {
			if(ioExcpetion.getRootCause() instanceof SocketTimeoutException){
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,ioExcpetion.getLocalizedMessage(), ioExcpetion.getLocalizedMessage());
			}
			throw new LorvolorClientException(LorvolorClientException.IO_ERROR, ioExcpetion.getLocalizedMessage(), ioExcpetion.getLocalizedMessage());
		} catch(ResourceAccessException resourceException) {
			resourceException.getMessage();
			// This uses the same ordered timeout, certificate and chain-search classification as
			// retrieveIssuerList.
			if( resourceException.getRootCause() instanceof SocketTimeoutException){
				throw new LorvolorClientException(LorvolorClientException.SOCKET_READ_TIME_OUT,resourceException.getLocalizedMessage(), resourceException.getLocalizedMessage());
			} else if(resourceException.getRootCause() instanceof CertificateException) {
				throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
			} else {

				if((resourceException.contains(SSLHandshakeException.class))
						|| (resourceException.contains(CertPathBuilderException.class))
						|| (resourceException.contains(CertPathValidatorException.class))
						|| (resourceException.contains(CRLException.class))){
					throw new LorvolorClientException(LorvolorClientException.SSL_CERTIFICATE_ERROR, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
				} else {
					throw new LorvolorClientException(LorvolorClientException.SERVER_ACCESS_EXCEPTION, resourceException.getLocalizedMessage() , resourceException.getLocalizedMessage());
				}

			}

		} catch (IllegalArgumentException illegalArgumentExcpetion) {
			illegalArgumentExcpetion.getMessage();
			throw new LorvolorClientException(
					LorvolorClientException.PARAM_INVALID,
					"Illegal Arguments Received",
					"Illegal Argument received");
		}

	}
}
